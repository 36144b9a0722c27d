package com.norletia.controller.interfaces.chatListeners

interface UploadMediaListener {
    /** The stored file name of the uploaded picture. */
    fun getUploadMediaListener(media: String)
}
