/*
 * Callback for one document fetched by id, with the server message.
 */
package com.norletia.controller.interfaces.homeListeners.document

import com.norletia.model.homeModel.documentModel.DocumentIdModel

interface DocumentIdListener {
    fun getDocumentListener(mMessage: String, mDocumentIdModel: DocumentIdModel)
}
