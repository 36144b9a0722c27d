/*
 * Callback for a page of message alerts, with the server message and a last-page flag.
 */
package com.norletia.controller.interfaces.homeListeners.messageAlert

import com.norletia.model.homeModel.messageModel.MessageAlertModel

interface MessageAlertListener {
    fun getMessageAlertListener(mMessage: String, mArrayList: ArrayList<MessageAlertModel>, isLastPage: Boolean)
}
