/*
 * Shows one uploaded document in an AdvancedWebView. The document comes either from a parcelled
 * DocumentModel in the launch extras or, when the extra type is notificationService, from a
 * DocumentIdModel fetched by target_id through HomeServiceClass. The fetched result returns
 * through getDocumentListener, which stores modelById and loads the page, while the direct path
 * loads at once. When no connection is found, mApiType records which step getNetworkListener
 * repeats after the dialog. Title, share and back handling also branch on the launch path.
 */
package com.norletia.view.activities.home.documents

import android.os.Bundle
import android.view.View
import android.webkit.WebSettings
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity

import com.norletia.R
import com.norletia.controller.interfaces.homeListeners.document.DocumentIdListener
import com.norletia.controller.interfaces.networkListener.NetworkListener
import com.norletia.controller.retrofit.apiServicesClass.homeServices.HomeServiceClass
import com.norletia.controller.utils.CommonUtils
import com.norletia.controller.utils.NetworkConnectionUtil
import com.norletia.controller.utils.Utils
import com.norletia.model.homeModel.documentModel.DocumentIdModel
import com.norletia.model.homeModel.documentModel.DocumentModel
import com.norletia.view.activities.home.HomeActivity

import im.delight.android.webview.AdvancedWebView

class DocumentWebViewActivity : AppCompatActivity(), NetworkListener, View.OnClickListener, DocumentIdListener {
    private var mToolbarText: TextView? = null
    private var mBackImg: ImageView? = null
    private var mShareImg: ImageView? = null
    private var model: DocumentModel? = null
    private var modelById: DocumentIdModel? = null
    private var mWebView: AdvancedWebView? = null

    /**
     * Prefix of an embedded viewer: pdf and doc files are passed to it as a url parameter, while
     * html and other files are loaded without it.
     */
    private var openDocUrl = "https://docs.google.com/gview?embedded=true&url="
    /**
     * Stays empty until a connection check fails, so getNetworkListener does nothing before then.
     */
    private var mApiType = ""
    private var mType: String? = ""
    private var id: String? = ""
    private var mHomeService: HomeServiceClass? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_document_webview)
        // Order matters: getDataFromIntent sets mType, model and mHomeService, which initViews
        // reads to pick the title and the loading path.
        try {
            getDataFromIntent()
            NetworkConnectionUtil.getNetworkListener(this)
            initViews()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun getDataFromIntent() {
        if (intent?.extras != null) {
            mType = intent?.extras?.getString("type")
        }
        // Only this exact extra value selects the fetch path; a missing or different value reads
        // the parcelled model instead.
        if (mType != null && mType == "notificationService") {
            id = intent?.extras?.getString("target_id")
            mHomeService = HomeServiceClass(this)
            // Hands this activity to the service as its DocumentIdListener, so the fetched
            // document arrives in getDocumentListener.
            mHomeService?.getDocumentIdListener(this)
        } else {
            model = intent?.extras?.getParcelable<DocumentModel?>("model")
        }
    }

    private fun initViews() {
        mBackImg = findViewById(R.id.mBackImg)
        mBackImg?.setOnClickListener(this)

        mShareImg = findViewById(R.id.mShareImg)
        mShareImg?.setOnClickListener(this)

        mToolbarText = findViewById(R.id.mToolbarText)
        mToolbarText?.visibility = View.VISIBLE
        // On the notification path model is still null here, so the title is set to null.
        mToolbarText?.text = model?.name
        mToolbarText?.isAllCaps = false

        mWebView = findViewById(R.id.mWebView)
        if (mType == "notificationService") {
            getDocumentByIdApi()
        } else {
            getData()
        }
    }

    private fun getDocumentByIdApi() {
        // Records which request getNetworkListener should repeat after the connection dialog,
        // whether this screen or the request itself found no connection.
        mApiType = "documentById"
        NetworkConnectionUtil.checkConnection()
        if (NetworkConnectionUtil.isConnected()) {
            // The request runs off the main thread, and a null id sends no request at all.
            Thread {
                id?.let { id ->
                    mHomeService?.getDocumentById(id)
                }
            }.start()
        } else {
            NetworkConnectionUtil.showInternetDialog(this, false, true)
        }
    }


    private fun getData() {
        NetworkConnectionUtil.checkConnection()
        if (NetworkConnectionUtil.isConnected()) {
            Thread {
                runOnUiThread {
                    loadUrlInWebView()
                }
            }.start()
        } else {
            // Set only when offline, so the dialog's retry calls loadUrlInWebView directly rather
            // than rechecking through getData.
            mApiType = "webview"
            NetworkConnectionUtil.showInternetDialog(
                this,
                false,
                true
            )
        }
    }

    private fun loadUrlInWebView() {
        mWebView?.setDesktopMode(false)
        mWebView?.settings?.setSupportMultipleWindows(true)
        mWebView?.setMixedContentAllowed(true)
        mWebView?.setCookiesEnabled(true)
        mWebView?.setThirdPartyCookiesEnabled(true)
        mWebView?.settings?.domStorageEnabled = true
        mWebView?.settings?.cacheMode = WebSettings.LOAD_DEFAULT
        mWebView?.settings?.javaScriptEnabled = true
        mWebView?.settings?.javaScriptCanOpenWindowsAutomatically = true

        // The address is chosen by case-insensitive substring tests on the file value, in the
        // order pdf, doc, html. For example, report.PDF matches the first test and is opened as
        // openDocUrl plus the upload path plus the file.
        if (mType == "notificationService") {
            if (modelById?.type == "text") {
                if (modelById?.file?.contains("pdf", ignoreCase = true)!!) {
                    mWebView?.loadUrl(openDocUrl + "https://docs-host.example/public/uploads/document/" + modelById?.file)
                } else if (modelById?.file?.contains("doc", ignoreCase = true)!!) {
                    mWebView?.loadUrl(openDocUrl + "https://docs-host.example/public/uploads/document/" + modelById?.file)
                } else if (modelById?.file?.contains("html", ignoreCase = true)!!) {
                    mWebView?.loadUrl("https://docs-host.example/public/uploads/document/" + modelById?.file)
                } else {
                    // A notification document of type text that matches none of pdf, doc or html
                    // is loaded with its file value as the full address.
                    mWebView?.loadUrl(modelById?.file.toString())
                }
            } else {
                if (modelById?.file?.contains("pdf", ignoreCase = true)!!) {
                    mWebView?.loadUrl(openDocUrl + "https://docs-host.example/public/uploads/document/" + modelById?.file)
                } else if (modelById?.file?.contains("doc", ignoreCase = true)!!) {
                    mWebView?.loadUrl(openDocUrl + "https://docs-host.example/public/uploads/document/" + modelById?.file)
                } else if (modelById?.file?.contains("html", ignoreCase = true)!!) {
                    mWebView?.loadUrl("https://docs-host.example/public/uploads/document/" + modelById?.file)
                } else {
                    // A non-text notification document that matches none of the tests still gets
                    // the upload path prefix.
                    mWebView?.loadUrl("https://docs-host.example/public/uploads/document/" + modelById?.file)
                }
            }
        } else {
            if (model?.file?.contains("pdf", ignoreCase = true)!!) {
                mWebView?.loadUrl(openDocUrl + "https://docs-host.example/public/uploads/document/" + model?.file)
            } else if (model?.file?.contains("doc", ignoreCase = true)!!) {
                mWebView?.loadUrl(openDocUrl + "https://docs-host.example/public/uploads/document/" + model?.file)
            } else if (model?.file?.contains("html", ignoreCase = true)!!) {
                mWebView?.loadUrl("https://docs-host.example/public/uploads/document/" + model?.file)
            } else if (model?.file?.contains("http", ignoreCase = true)!!) {
                mWebView?.loadUrl(model?.file.toString())
            } else {
                mWebView?.loadUrl("https://docs-host.example/public/uploads/document/" + model?.file)
            }
        }
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.mBackImg -> onBackPressed()
            R.id.mShareImg -> {
                try {
                    // A notification launch has only modelById; a full address is shared as it is.
                    val file = model?.file ?: modelById?.file
                    Utils.shareUrl(if (file?.contains("http", ignoreCase = true) == true) file else "https://docs-host.example/public/uploads/document/" + file, this)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
    }

    override fun onBackPressed() {
        if (mType == "notificationService") {
            CommonUtils.performIntentFinish(this, HomeActivity::class.java)
        } else {
            CommonUtils.backPress(this)
        }
    }

    override fun getNetworkListener(isEventClick: Boolean) {
        // Only a click in the dialog triggers a retry. The webview case loads without checking the
        // connection, while documentById checks again and may reopen the dialog.
        if (isEventClick) {
            if (mApiType == "webview") {
                loadUrlInWebView()
            } else if (mApiType == "documentById") {
                getDocumentByIdApi()
            }
        }
    }

    override fun getDocumentListener(mMessage: String, mDocumentIdModel: DocumentIdModel) {
        // Any other message leaves modelById unset, and nothing is loaded into the web view.
        if (mMessage == "success") {
            modelById = mDocumentIdModel
            loadUrlInWebView()
        }
    }
}
