/*
 * Shows a paged list of message alerts in a RecyclerView, fetching 20 items per request through
 * GuestServiceClass and receiving results in getMessageAlertListener. Three triggers issue
 * requests: the first load from initViews, a swipe refresh that resets to page 1, and a downward
 * scroll that advances the page. The fields page, canLoadMore, isLastPage and isSwipe are shared
 * between those triggers and the callback. The callback uses them to decide whether to append,
 * replace, or show the empty state. Both listeners are registered in onCreate before initViews
 * fires the first request.
 */
package com.norletia.view.activities.guest.message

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
import com.norletia.controller.retrofit.apiServicesClass.guestServiceClass.GuestServiceClass
import com.norletia.controller.sharedPreferences.PrefData
import com.norletia.controller.utils.CommonUtils
import com.norletia.controller.utils.NetworkConnectionUtil
import com.norletia.model.homeModel.messageModel.MessageAlertModel
import com.norletia.view.adapter.guestAdapter.messageAdapter.GuestMessageAdapter

class GuestMessageActivity : AppCompatActivity(), View.OnClickListener, NetworkListener, MessageAlertListener {

    private var mBackImg: ImageView? = null
    private var mToolbarText: TextView? = null
    private var mRecyclerview: RecyclerView? = null
    private var noDataFoundText: TextView? = null
    private var mSwipeRefreshLayout: SwipeRefreshLayout? = null
    private var mPbLoadMore: ProgressBar? = null
    private var mTotalItemCount: Int = 0
    private var mVisibleItemCount: Int = 0
    private var mPastVisibleItems: Int = 0
    /**
     * True while a swipe refresh is pending, so the next non-empty result replaces the list
     * instead of being appended to it.
     */
    private var isSwipe: Boolean = false
    private var limit = 20
    private var page = 1
    /**
     * Cleared when a scroll-triggered page is requested and set again only when a page with items
     * arrives, so scrolling issues one request at a time. An empty page leaves it false, which
     * stops further scroll loads.
     */
    private var canLoadMore = true
    private var isLastPage = false
    private var arrayList: ArrayList<MessageAlertModel>? = null
    private var mAdapter: GuestMessageAdapter? = null
    private var mGuestServiceClass: GuestServiceClass? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_message_alert)
        try {
            // Writes false to the "key_is_message" preference each time the screen is created.
            PrefData.setBooleanPrefs(this, "key_is_message", false)
            mGuestServiceClass = GuestServiceClass(this)
            // The listener has to be registered before initViews, because initViews sends the
            // first request.
            mGuestServiceClass?.getMessageAlertListener(this)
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
        mSwipeRefreshLayout = findViewById(R.id.mSwipeRefreshLayout)
        mSwipeRefreshLayout?.isRefreshing = true
        setRefreshListener()

        mPbLoadMore = findViewById(R.id.mProgressBar)
        mRecyclerview = findViewById(R.id.mRecyclerview)
        // setAdapter must run before the first request, since the callback dereferences arrayList
        // with !!.
        setAdapter()
        getMessageAlertApi()
    }

    private fun setRefreshListener() {
        mSwipeRefreshLayout?.setOnRefreshListener {
            // A refresh goes back to page 1 without touching canLoadMore or isLastPage. isLastPage
            // is then overwritten by the next response.
            page = 1
            isSwipe = true
            mSwipeRefreshLayout?.isRefreshing = true
            getMessageAlertApi()
        }
    }

    private fun setAdapter() {
        arrayList = ArrayList()
        mAdapter = GuestMessageAdapter(this, arrayList!!)
        val manager = LinearLayoutManager(this)
        mRecyclerview!!.layoutManager = manager
        mRecyclerview!!.adapter = mAdapter

        // Requests the next page while scrolling down
        mRecyclerview?.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // Only downward scrolls load more. A page is asked for only when none is loading
                // and this is not the last page.
                if (dy > 0) {
                    mVisibleItemCount = (mRecyclerview?.layoutManager as LinearLayoutManager).childCount
                    mTotalItemCount = (mRecyclerview?.layoutManager as LinearLayoutManager).itemCount
                    mPastVisibleItems = (mRecyclerview?.layoutManager as LinearLayoutManager).findFirstVisibleItemPosition()
                    // Example: page 1 is shown and the user scrolls down. page becomes 2 and
                    // canLoadMore becomes false, so further scroll events are ignored until the
                    // callback delivers items for page 2.
                    if (canLoadMore && !isLastPage) {
                        canLoadMore = false
                        isSwipe = false
                        page++
                        mPbLoadMore?.visibility = View.VISIBLE
                        getMessageAlertApi()
                    }

                }

            }
        })

    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.mBackImg -> onBackPressed()
        }
    }

    override fun onBackPressed() {
        CommonUtils.backPress(this)
    }

    private fun getMessageAlertApi() {
        NetworkConnectionUtil.checkConnection()
        if (NetworkConnectionUtil.isConnected()) {
            // The request is started on a new thread, passing limit and page as decimal strings,
            // e.g. "20" and "2".
            Thread(Runnable {
                mGuestServiceClass?.getMessageAlertApi(limit.toString(), page.toString(), "")
            }).start()
        } else {
            NetworkConnectionUtil.showInternetDialog(this, false, true)
        }
    }

    override fun getNetworkListener(isEventClick: Boolean) {
        // Only a true isEventClick retries, and the retry uses the current page value.
        if (isEventClick) {
            mSwipeRefreshLayout?.isRefreshing = true
            getMessageAlertApi()
        }

    }

    override fun getMessageAlertListener(mMessage: String, mArrayList: ArrayList<MessageAlertModel>, isLastPage: Boolean) {
        this.isLastPage = isLastPage
        mPbLoadMore?.visibility = View.GONE
        mSwipeRefreshLayout?.isRefreshing = false
        if (mArrayList.size > 0) {
            canLoadMore = true
            // With a pending swipe, the old items are dropped before the new page is added.
            // Otherwise results are appended to the existing list.
            if (isSwipe) {
                isSwipe = false
                if (arrayList!!.size > 0) {
                    arrayList?.clear()
                }
            }
            arrayList?.addAll(mArrayList)
            mAdapter?.notifyDataSetChanged()
            noDataFoundText?.visibility = View.GONE
            mRecyclerview?.visibility = View.VISIBLE
        } else {
            // An empty result only changes the view when nothing is listed yet. In that case the
            // page steps back, e.g. 3 becomes 2, and the empty-state text replaces the list. An
            // empty page after existing items leaves the list as it is.
            if (arrayList?.size == 0) {
                if (page > 1) page--
                noDataFoundText?.visibility = View.VISIBLE
                mRecyclerview?.visibility = View.GONE
                noDataFoundText?.text = getString(R.string.no_message_found)
            }
        }
    }
}
