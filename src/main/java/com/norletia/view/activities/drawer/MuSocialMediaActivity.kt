/*
 * Shows the social links in a list. On open it sets up HomeServiceClass with this screen as its
 * listener, then requests the links on a background thread. The reply arrives in
 * getSocialLinkListener and replaces the whole list. There is no paging: each reply replaces the
 * rows rather than adding to them.
 */
package com.norletia.view.activities.drawer

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.norletia.R
import com.norletia.controller.interfaces.homeListeners.socialLinkListener.GetSocialLinkListener
import com.norletia.controller.interfaces.networkListener.NetworkListener
import com.norletia.controller.retrofit.apiServicesClass.homeServices.HomeServiceClass
import com.norletia.controller.utils.CommonUtils
import com.norletia.controller.utils.NetworkConnectionUtil
import com.norletia.model.homeModel.socialLinkModel.SocialLinksModel
import com.norletia.view.adapter.drawerAdapters.socialLinkAdapter.SocialLinkAdapter

/**
 * The chapter's social links; a card opens its link through SocialLinkAdapter.
 */
class MuSocialMediaActivity : AppCompatActivity(), View.OnClickListener, NetworkListener,
    GetSocialLinkListener {

    private var mBackImg: ImageView? = null
    private var mToolbarText: TextView? = null
    private var mRecyclerview: RecyclerView? = null
    private var mProgressBar: ProgressBar? = null
    private var mAdapter: SocialLinkAdapter? = null
    private val mArrayList: ArrayList<SocialLinksModel> = ArrayList()
    private var mHomeService: HomeServiceClass? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_mu_social_media)
        try {
            mHomeService = HomeServiceClass(this)
            // The listener is set before initViews sends the request, so the reply reaches this
            // screen.
            mHomeService?.getSocialLinkListener(this)
            NetworkConnectionUtil.getNetworkListener(this)
            initViews()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun initViews() {
        mBackImg = findViewById(R.id.mBackImg)
        mBackImg?.setOnClickListener(this)
        mToolbarText = findViewById(R.id.mToolbarText)
        mToolbarText?.visibility = View.VISIBLE
        mToolbarText?.text = getString(R.string.muSocial)
        mProgressBar = findViewById(R.id.mProgressBar)
        mRecyclerview = findViewById(R.id.mRecyclerview)
        // The adapter shares mArrayList, so the callback only needs to refill it and call
        // notifyDataSetChanged.
        mAdapter = SocialLinkAdapter(this, mArrayList)
        mRecyclerview?.layoutManager = LinearLayoutManager(this)
        mRecyclerview?.adapter = mAdapter
        getSocialLinksApi()
    }

    /**
     * The connection state is refreshed first, so the check is current.
     */
    private fun getSocialLinksApi() {
        NetworkConnectionUtil.checkConnection()
        if (NetworkConnectionUtil.isConnected()) {
            // The progress bar is shown only when a request is actually sent; when offline, the
            // dialog appears instead.
            mProgressBar?.visibility = View.VISIBLE
            // The request runs off the main thread.
            Thread {
                mHomeService?.getSocialLinksApi()
            }.start()
        } else {
            NetworkConnectionUtil.showInternetDialog(this, false, true)
        }
    }

    /**
     * Reloads when isEventClick is true, which is how the offline dialog's retry reaches this
     * screen.
     */
    override fun getNetworkListener(isEventClick: Boolean) {
        if (isEventClick) {
            getSocialLinksApi()
        }
    }

    override fun getSocialLinkListener(mMessage: String, mList: ArrayList<SocialLinksModel>) {
        // The service calls back on success only.
        mProgressBar?.visibility = View.GONE
        // Clearing first means a retry or a repeat load does not stack the new links on top of the
        // old ones.
        mArrayList.clear()
        mArrayList.addAll(mList)
        mAdapter?.notifyDataSetChanged()
    }

    override fun onClick(v: View?) {
        if (v?.id == R.id.mBackImg) onBackPressed()
    }

    /**
     * The toolbar back icon and the system back both end in CommonUtils.backPress.
     */
    override fun onBackPressed() {
        CommonUtils.backPress(this)
    }
}
