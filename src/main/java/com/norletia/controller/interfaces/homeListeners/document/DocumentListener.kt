/*
 * Callback for one page of documents, with server message and last-page flag.
 */
package com.norletia.controller.interfaces.homeListeners.document

import com.norletia.model.homeModel.documentModel.DocumentModel

interface DocumentListener {
    fun getDocumentListener(mMessage: String, mList: ArrayList<DocumentModel>, isLastPage: Boolean)
}
