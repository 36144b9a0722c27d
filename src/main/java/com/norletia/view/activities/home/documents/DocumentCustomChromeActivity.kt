package com.norletia.view.activities.home.documents

import android.os.Bundle

import androidx.appcompat.app.AppCompatActivity

import com.norletia.R
import com.norletia.controller.retrofit.retrofitClientUtils.ApiUtils
import com.norletia.controller.utils.Utils
import com.norletia.model.homeModel.documentModel.DocumentModel

/**
 * Opens the address of the document passed as "model" by DocumentListAdapter in the browser, then
 * closes, so back returns to the document list.
 */
class DocumentCustomChromeActivity : AppCompatActivity() {

    private var model: DocumentModel? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_document_custom_chrome)
        try {
            model = intent?.extras?.getParcelable<DocumentModel?>("model")
            openDocument()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        finish()
    }

    private fun openDocument() {
        // A file that is already an address opens as it is; a file name lives in the uploads folder.
        val file = model?.file.toString()
        val url = if (file.startsWith("http", ignoreCase = true)) file else ApiUtils.BASE_DOCUMENT_URL + file
        Utils.openUrl(url, this)
    }
}
