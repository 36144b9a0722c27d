/*
 * Lists the member's message alerts page by page. Requests go through HomeServiceClass on a
 * background thread and come back in getMessageAlertListener, which appends the rows, or replaces
 * them for page 1. The swipe indicator covers the first load, pull to refresh and retries, while
 * the bottom progress bar covers only pages fetched by scrolling; the callback hides both. page
 * and canLoadMore tie the scroll listener, the refresh listener and the callback together.
 */
package com.norletia.view.activities.drawer.messageAlert

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.norletia.R
import com.norletia.controller.interfaces.homeListeners.messageAlert.MessageAlertListener
import com.norletia.controller.interfaces.networkListener.NetworkListener
import com.norletia.controller.retrofit.apiServicesClass.homeServices.HomeServiceClass
import com.norletia.controller.utils.CommonUtils
import com.norletia.controller.utils.NetworkConnectionUtil
import com.norletia.model.homeModel.messageModel.MessageAlertModel
import com.norletia.view.adapter.drawerAdapters.MessageAlertAdapter

/**
 * The member's message alerts, paged, with pull to refresh. A row opens
 * MessageAlertDetailActivity.
 */
class MessageAlertActivity : AppCompatActivity(), View.OnClickListener, NetworkListener,
    MessageAlertListener {

    private var mBackImg: ImageView? = null
    private var mToolbarText: TextView? = null
    private var mRecyclerview: RecyclerView? = null
    private var noDataFoundText: TextView? = null
    private var mSwipeRefreshLayout: SwipeRefreshLayout? = null
    private var mPbLoadMore: ProgressBar? = null
    private var mAdapter: MessageAlertAdapter? = null
    private val mArrayList: ArrayList<MessageAlertModel> = ArrayList()
    private var mHomeService: HomeServiceClass? = null

    /**
     * The page size sent with every request; it is never changed.
     */
    private var limit = 20
    private var page = 1
    /**
     * False while a request is out, so scrolling sends no second one.
     */
    private var canLoadMore = true
    /**
     * The services' flag: true once the last page (nextPageUrl == null) has arrived.
     */
    private var isLastPage = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_message_alert)
        try {
            // The service and its listener are set up before initViews sends the first request, so
            // the reply has a target.
            mHomeService = HomeServiceClass(this)
            mHomeService?.getMessageAlertListener(this)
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
        mToolbarText?.text = getString(R.string.messageAlert)
        noDataFoundText = findViewById(R.id.noDataFoundText)
        mPbLoadMore = findViewById(R.id.mProgressBar)
        mSwipeRefreshLayout = findViewById(R.id.mSwipeRefreshLayout)
        // This is shown before the first request so the screen shows loading from the start; the
        // callback turns it off.
        mSwipeRefreshLayout?.isRefreshing = true
        mSwipeRefreshLayout?.setOnRefreshListener {
            // Page 1 replaces the list when it arrives.
            page = 1
            mSwipeRefreshLayout?.isRefreshing = true
            getMessageAlertApi()
        }
        mRecyclerview = findViewById(R.id.mRecyclerview)
        setAdapter()
        getMessageAlertApi()
    }

    private fun setAdapter() {
        // The adapter shares mArrayList, so changes to it only need notifyDataSetChanged.
        mAdapter = MessageAlertAdapter(this, mArrayList)
        mRecyclerview?.layoutManager = LinearLayoutManager(this)
        mRecyclerview?.adapter = mAdapter
        mRecyclerview?.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // Scrolling down to the last row asks for the next page, unless the last page
                // is already in or a request is out. The limit stays the page size.
                if (dy > 0 && canLoadMore && !isLastPage) {
                    val mManager = recyclerView.layoutManager as LinearLayoutManager
                    // Example: 10 rows visible from position 10, with 20 loaded, gives 10 + 10 =
                    // 20 ≥ 20, so page becomes 2.
                    if (mManager.childCount + mManager.findFirstVisibleItemPosition() >= mManager.itemCount) {
                        page++
                        mPbLoadMore?.visibility = View.VISIBLE
                        getMessageAlertApi()
                    }
                }
            }
        })
    }

    private fun getMessageAlertApi() {
        NetworkConnectionUtil.checkConnection()
        if (NetworkConnectionUtil.isConnected()) {
            // This is set back to true only in getMessageAlertListener, so scrolling sends nothing
            // more until the reply is in.
            canLoadMore = false
            val mPage = page.toString()
            Thread {
                // Runs off the main thread; the search value is always sent empty.
                mHomeService?.getMessageAlertApi(limit.toString(), mPage, "")
            }.start()
        } else {
            // When offline, nothing is sent and canLoadMore keeps its value; the dialog's retry
            // comes back through getNetworkListener.
            NetworkConnectionUtil.showInternetDialog(this, false, true)
        }
    }

    override fun getNetworkListener(isEventClick: Boolean) {
        // The dialog's retry sends the request for the current page again.
        if (isEventClick) {
            mSwipeRefreshLayout?.isRefreshing = true
            getMessageAlertApi()
        }
    }

    /**
     * Called with each page's rows and whether that page was the last. It resets both loading
     * indicators and canLoadMore before touching the list.
     */
    override fun getMessageAlertListener(
        mMessage: String,
        mList: ArrayList<MessageAlertModel>,
        isLastPage: Boolean
    ) {
        this.isLastPage = isLastPage
        canLoadMore = true
        mPbLoadMore?.visibility = View.GONE
        mSwipeRefreshLayout?.isRefreshing = false
        // Page 1 comes from the first load or a refresh, so the old rows are dropped; later pages
        // are appended.
        if (page == 1) {
            mArrayList.clear()
        }
        mArrayList.addAll(mList)
        mAdapter?.notifyDataSetChanged()
        // The no-data text shows only when the whole list is empty, not when a later page adds
        // nothing.
        if (mArrayList.isEmpty()) {
            noDataFoundText?.visibility = View.VISIBLE
            noDataFoundText?.text = getString(R.string.no_message_found)
            mRecyclerview?.visibility = View.GONE
        } else {
            noDataFoundText?.visibility = View.GONE
            mRecyclerview?.visibility = View.VISIBLE
        }
    }

    override fun onClick(v: View?) {
        if (v?.id == R.id.mBackImg) onBackPressed()
    }

    /**
     * The back icon and the system back both go through CommonUtils.backPress.
     */
    override fun onBackPressed() {
        CommonUtils.backPress(this)
    }
}
