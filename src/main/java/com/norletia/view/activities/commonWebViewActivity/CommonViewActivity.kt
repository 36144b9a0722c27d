/*
 * Reads the page type and url from the intent, hands itself to NetworkConnectionUtil as its
 * NetworkListener, then builds the web view and fills it. HTML pages come from the configuration
 * objects stored in PrefData and are loaded straight into the view. Social media and dwelling live
 * fetch mUrl instead, and only when a connection is found. When offline, the internet dialog is
 * shown, and its retry comes back through getNetworkListener, which loads mUrl again.
 */
package com.norletia.view.activities.commonWebViewActivity

import android.os.Bundle
import android.view.View
import android.webkit.WebViewClient
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity

import com.norletia.R
import com.norletia.controller.enumClasses.WebViewEnum
import com.norletia.controller.interfaces.networkListener.NetworkListener
import com.norletia.controller.sharedPreferences.PrefData
import com.norletia.controller.utils.CommonUtils
import com.norletia.controller.utils.NetworkConnectionUtil

import im.delight.android.webview.AdvancedWebView

/**
 * Shows one page picked by the "webViewType" extra: the stored configuration text of that type
 * (the helpline from the owner configuration), or for social media and dwelling live the page
 * at the "url" extra.
 */
class CommonViewActivity : AppCompatActivity(), View.OnClickListener, NetworkListener {

    private var mBackImg: ImageView? = null
    private var mToolbarText: TextView? = null
    private var mWebView: AdvancedWebView? = null
    private var mWebViewType: String? = ""
    private var mUrl: String? = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_common_view)
        try {
            // The intent extras must be read before initViews, since setWebViewData picks its
            // content from mWebViewType.
            getIntentData()
            // This is registered before any load, so a retry from the offline dialog can reach
            // this screen.
            NetworkConnectionUtil.getNetworkListener(this)
            initViews()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun getIntentData() {
        mWebViewType = intent?.extras?.getString("webViewType")
        mUrl = intent?.extras?.getString("url")
    }

    private fun initViews() {
        mBackImg = findViewById(R.id.mBackImg)
        mBackImg?.setOnClickListener(this)
        mToolbarText = findViewById(R.id.mToolbarText)
        mToolbarText?.visibility = View.VISIBLE
        mWebView = findViewById(R.id.mWebView)
        // Scripts and DOM storage are turned on so that pages at the url extra that rely on them
        // can run.
        mWebView?.settings?.javaScriptEnabled = true
        mWebView?.settings?.domStorageEnabled = true
        // Keeps followed links inside this screen.
        mWebView?.webViewClient = WebViewClient()
        setWebViewData()
    }

    private fun setWebViewData() {
        // A missing stored configuration, or a missing text within it, loads an empty string, so
        // the page shows blank rather than failing.
        val mConfiguration = PrefData.getConfigurationModel(this, "key_configuration_model")
        // A type that matches none of the branches loads nothing and leaves the toolbar text
        // unset.
        when (mWebViewType) {
            WebViewEnum.ABOUT.webViewType -> {
                mToolbarText?.text = getString(R.string.aboutMu)
                mWebView?.loadHtml(mConfiguration?.about ?: "")
            }
            WebViewEnum.TORCH.webViewType -> {
                mToolbarText?.text = getString(R.string.theTorch)
                mWebView?.loadHtml(mConfiguration?.torch ?: "")
            }
            WebViewEnum.PRIVACY.webViewType -> {
                mToolbarText?.text = getString(R.string.privacy_policy)
                mWebView?.loadHtml(mConfiguration?.privacyPolicy ?: "")
            }
            WebViewEnum.TERMS_CONDITION.webViewType -> {
                mToolbarText?.text = getString(R.string.term_conditions)
                mWebView?.loadHtml(mConfiguration?.tnc ?: "")
            }
            WebViewEnum.VOTING.webViewType -> {
                mToolbarText?.text = getString(R.string.voting)
                mWebView?.loadHtml(mConfiguration?.voting ?: "")
            }
            WebViewEnum.HELPDESK.webViewType -> {
                mToolbarText?.text = getString(R.string.helpdesk_numbers)
                val mOwnerConfiguration =
                    PrefData.getOwnerConfigurationModel(this, "key_owner_configuration_model")
                mWebView?.loadHtml(mOwnerConfiguration?.helpline ?: "")
            }
            WebViewEnum.SOCIALMEDIA.webViewType -> {
                mToolbarText?.text = getString(R.string.muSocial)
                loadUrl()
            }
            WebViewEnum.DWELLING_LIVE.webViewType -> {
                mToolbarText?.text = getString(R.string.dwelling_live)
                loadUrl()
            }
        }
    }

    private fun loadUrl() {
        // The connection state is refreshed before it is read, so the check reflects the moment of
        // loading.
        NetworkConnectionUtil.checkConnection()
        if (NetworkConnectionUtil.isConnected()) {
            mWebView?.loadUrl(mUrl.toString())
        } else {
            NetworkConnectionUtil.showInternetDialog(this, false, true)
        }
    }

    /**
     * Reloads only when isEventClick is true; a false call does nothing.
     */
    override fun getNetworkListener(isEventClick: Boolean) {
        if (isEventClick) {
            loadUrl()
        }
    }

    override fun onClick(v: View?) {
        if (v?.id == R.id.mBackImg) onBackPressed()
    }

    /**
     * Both the toolbar back icon and the system back go through CommonUtils.backPress.
     */
    override fun onBackPressed() {
        CommonUtils.backPress(this)
    }
}
