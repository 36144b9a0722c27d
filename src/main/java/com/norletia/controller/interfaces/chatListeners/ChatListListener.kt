package com.norletia.controller.interfaces.chatListeners

import com.norletia.controller.retrofit.retrofitModel.chat.ChatDataItem

interface ChatListListener {
    /**
     * One page of entries, newest first; empty on an error. isNextPage is true when the server has
     * a further page.
     */
    fun getChatListListener(mList: ArrayList<ChatDataItem>, isNextPage: Boolean)
}
