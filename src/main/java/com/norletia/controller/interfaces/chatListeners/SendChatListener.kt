package com.norletia.controller.interfaces.chatListeners

import com.norletia.controller.retrofit.retrofitModel.chat.ChatDataItem

interface SendChatListener {
    /** The sent message, post or reply as the server stored it. */
    fun getSendChatListener(mChat: ChatDataItem)
}
