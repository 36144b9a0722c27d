/*
 * Shows one news item. onCreate reads the id extra, registers with HomeServiceClass for the detail
 * reply and with NetworkConnectionUtil for the no-internet retry, then initViews finds the views
 * and sends the request. The request runs on a worker thread behind a progress dialog.
 * getNewsDetailListener hides the dialog and fills the title, date and description from the reply.
 * The share button builds its link from the same id, so sharing does not wait for the reply.
 */
package com.norletia.view.activities.drawer.newsTicker

import android.os.Bundle
import android.text.Html
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity

import com.norletia.R
import com.norletia.controller.interfaces.homeListeners.newsListListener.NewsDetailListener
import com.norletia.controller.interfaces.networkListener.NetworkListener
import com.norletia.controller.retrofit.apiServicesClass.homeServices.HomeServiceClass
import com.norletia.controller.retrofit.retrofitClientUtils.ApiUtils
import com.norletia.controller.utils.CommonUtils
import com.norletia.controller.utils.NetworkConnectionUtil
import com.norletia.controller.utils.Utils
import com.norletia.model.homeModel.newsModel.NewsListModel

/**
 * One news item, fetched by the "id" extra through getNewsTickerDetailApi; share shares its
 * link.
 */
class NewsTickerDetailActivity : AppCompatActivity(), View.OnClickListener, NetworkListener,
    NewsDetailListener {

    private var mBackImg: ImageView? = null
    private var mShareImg: ImageView? = null
    private var mToolbarText: TextView? = null
    private var mTitleText: TextView? = null
    private var mDateText: TextView? = null
    private var mNewsDescriptionText: TextView? = null
    private var mHomeService: HomeServiceClass? = null
    /**
     * Becomes null when the intent has no id extra. In that case mId.toString() gives the text
     * null, which is sent in the request and added to the share link.
     */
    private var mId: String? = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_news_ticker_detail)
        try {
            mId = intent?.extras?.getString("id")
            mHomeService = HomeServiceClass(this)
            // Registered before initViews, because initViews sends the request whose reply comes
            // back to this listener.
            mHomeService?.getNewsTickerDetailListener(this)
            NetworkConnectionUtil.getNetworkListener(this)
            initViews()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun initViews() {
        mBackImg = findViewById(R.id.mBackImg)
        mBackImg?.setOnClickListener(this)
        mShareImg = findViewById(R.id.mShareImg)
        mShareImg?.setOnClickListener(this)
        mToolbarText = findViewById(R.id.mToolbarText)
        mToolbarText?.visibility = View.VISIBLE
        mToolbarText?.text = getString(R.string.newsTicker)
        mTitleText = findViewById(R.id.mTitleText)
        mDateText = findViewById(R.id.mDateText)
        mNewsDescriptionText = findViewById(R.id.mNewsDescriptionText)
        getNewsDetailApi()
    }

    private fun getNewsDetailApi() {
        NetworkConnectionUtil.checkConnection()
        if (NetworkConnectionUtil.isConnected()) {
            // Shown before the request starts. getNewsDetailListener hides it on every reply,
            // whatever the message.
            Utils.showProgressDialog(this)
            Thread {
                mHomeService?.getNewsTickerDetailApi(mId.toString())
            }.start()
        } else {
            NetworkConnectionUtil.showInternetDialog(this, false, true)
        }
    }

    override fun getNetworkListener(isEventClick: Boolean) {
        // The no-internet dialog's retry sends the detail request again with the same id.
        if (isEventClick) {
            getNewsDetailApi()
        }
    }

    override fun getNewsDetailListener(mMessage: String, mNewsDetail: NewsListModel) {
        Utils.hideProgressDialog()
        // For any message other than success, the views keep what the layout gave them. The
        // progress dialog is hidden either way.
        if (mMessage == "success") {
            // The name and description are parsed as HTML, so any tags in them turn into
            // formatting instead of showing as text.
            mTitleText?.text = Html.fromHtml(mNewsDetail.name.toString())
            // With no date in the reply, the date line keeps its layout text. Otherwise Utils
            // reformats the date before showing it.
            if (mNewsDetail.date != null) {
                mDateText?.text = Utils.convertDateToParticularFromat(mNewsDetail.date!!)
            }
            // A null description is shown as empty text.
            mNewsDescriptionText?.text = Html.fromHtml(mNewsDetail.description ?: "")
        }
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.mBackImg -> onBackPressed()
            R.id.mShareImg -> {
                try {
                    // The link is the base share URL followed directly by the id, with nothing
                    // added between them here.
                    Utils.shareUrl(ApiUtils.BASE_NEWS_TICKER_SHARE_URL + mId, this)
                } catch (e: Exception) {
                    // A failure while sharing is only printed and does not leave the screen.
                    e.printStackTrace()
                }
            }
        }
    }

    override fun onBackPressed() {
        CommonUtils.backPress(this)
    }
}
