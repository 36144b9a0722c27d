/*
 * Shows a paged list of helpful numbers fetched through HomeServiceClass. onCreate first passes
 * this activity to getHomeHelpNumber, then initViews builds the adapter and requests page 1. The
 * service hands each page back through getHelpFulNumber. Swipe-to-refresh resets page to 1 and
 * sets isSwipe so the next result replaces the list, while scrolling down increments page so
 * results are appended. canLoadMore and isLastPage together stop overlapping or further page
 * requests.
 */
package com.norletia.view.activities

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
import com.norletia.controller.interfaces.homeListeners.HelpFulDesk.HelpDeskNumber
import com.norletia.controller.interfaces.networkListener.NetworkListener
import com.norletia.controller.retrofit.apiServicesClass.homeServices.HomeServiceClass
import com.norletia.controller.retrofit.retrofitModel.login.HelpFulData
import com.norletia.controller.sharedPreferences.PrefData
import com.norletia.controller.utils.CommonUtils
import com.norletia.controller.utils.NetworkConnectionUtil
import com.norletia.view.adapter.helpful.HelpFulAdapter

class HelpDeskActivity : AppCompatActivity(), View.OnClickListener,
    NetworkListener, HelpDeskNumber {

    private var mBackImg: ImageView? = null
    private var mToolbarText: TextView? = null
    private var mSwipeRefreshLayout: SwipeRefreshLayout? = null
    private var noDataFoundText: TextView? = null
    private var mPbLoadMore: ProgressBar? = null
    private var mRecyclerview: RecyclerView? = null
    private var mAdapter: HelpFulAdapter? = null
    private var arrayList: ArrayList<HelpFulData>? = null

    private var mVisibleItemCount = 0
    private var mTotalItemCount = 0
    private var mPastVisibleItems = 0

    /**
     * Page size sent with every request; page is 1-based.
     */
    private var limit = 20
    private var page = 1
    /**
     * Cleared when a scroll request starts and set again only when a response brings items, so
     * only one scroll load is in flight at a time.
     */
    private var canLoadMore = true
    /**
     * Taken from each response, so paging stops once the service reports the end.
     */
    private var isLastPage = false
    private var isSwipe = false

    private var mHomeService: HomeServiceClass? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_help_desk)
        try {
            PrefData.setBooleanPrefs(this, "key_is_message", false)
            mHomeService = HomeServiceClass(this)
            mHomeService?.getHomeHelpNumber(this)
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
        mToolbarText?.setVisibility(View.VISIBLE)
        mToolbarText?.setText(getString(R.string.helpfulnumber))

        noDataFoundText = findViewById(R.id.noDataFoundText)
        mSwipeRefreshLayout = findViewById(R.id.mSwipeRefreshLayout)
        // The spinner is shown up front because the first request starts at the end of initViews.
        mSwipeRefreshLayout?.setRefreshing(true)
        setRefreshListener()

        mPbLoadMore = findViewById(R.id.mProgressBar)
        mRecyclerview = findViewById(R.id.mRecyclerview)
        setAdapter()
        getHelpfulNumberApi()
    }

    private fun setRefreshListener() {
        mSwipeRefreshLayout?.setOnRefreshListener {
            // Refresh reloads from page 1, and isSwipe makes the next non-empty result clear the
            // old items.
            page = 1
            isSwipe = true
            mSwipeRefreshLayout?.setRefreshing(true)
            getHelpfulNumberApi()
        }
    }

    private fun setAdapter() {
        arrayList = ArrayList<HelpFulData>()
        mAdapter = HelpFulAdapter(this, arrayList!!)
        val mLayoutManager: RecyclerView.LayoutManager = LinearLayoutManager(this)
        mRecyclerview!!.layoutManager = mLayoutManager
        mRecyclerview!!.adapter = mAdapter
        mRecyclerview?.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // Only downward scrolls load more. The counts read below are not used in the
                // check, so any downward scroll loads the next page while the flags allow it.
                if (dy > 0) {
                    mVisibleItemCount =
                        (mRecyclerview?.getLayoutManager() as LinearLayoutManager).childCount
                    mTotalItemCount =
                        (mRecyclerview?.getLayoutManager() as LinearLayoutManager).itemCount
                    mPastVisibleItems =
                        (mRecyclerview?.getLayoutManager() as LinearLayoutManager)
                            .findFirstVisibleItemPosition()

                    if (canLoadMore && !isLastPage) {
                        canLoadMore = false
                        // A scrolled page adds to the list, even after a refresh that brought nothing.
                        isSwipe = false
                        page += 1
                        mPbLoadMore?.visibility = View.VISIBLE
                        getHelpfulNumberApi()
                    }
                }
            }
        })
    }

    override fun onClick(v: View?) {
        if (v?.id == R.id.mBackImg) {
            onBackPressed()
        }
    }

    override fun onBackPressed() {
        CommonUtils.backPress(this)
    }

    private fun getHelpfulNumberApi() {
        NetworkConnectionUtil.checkConnection()
        if (NetworkConnectionUtil.isConnected()) {
            // The request runs on a new thread rather than the UI thread. Its result comes back
            // through getHelpFulNumber.
            Thread {
                // limit = records per page, page = current page number
                mHomeService?.getHelpfulNumber(
                    limit.toString(),
                    page.toString(), ""
                )
            }.start()
        } else {
            // Without a connection no request is sent and page keeps its value. A retry arrives
            // through getNetworkListener.
            NetworkConnectionUtil.showInternetDialog(this, false, true)
        }
    }

    //Network Listener
    override fun getNetworkListener(isEventClick: Boolean) {
        // A retry re-requests the current page number with the refresh spinner shown.
        if (isEventClick) {
            mSwipeRefreshLayout?.setRefreshing(true)
            getHelpfulNumberApi()
        }
    }

    override fun getHelpFulNumber(
        mMessage: String, mArrayList: ArrayList<HelpFulData>,
        isLastPage: Boolean
    ) {
        this.isLastPage = isLastPage
        // Both spinners are hidden on every response, empty or not.
        mPbLoadMore?.visibility = View.GONE
        mSwipeRefreshLayout?.setRefreshing(false)
        if (mArrayList.isNotEmpty()) {
            canLoadMore = true
            // A refresh result replaces the shown items; any other result is appended.
            if (isSwipe) {
                isSwipe = false
                if (arrayList?.size!! > 0) {
                    arrayList?.clear()
                }
            }
            arrayList?.addAll(mArrayList)
            mAdapter?.notifyDataSetChanged()
            noDataFoundText?.visibility = View.GONE
            mRecyclerview?.visibility = View.VISIBLE
        } else if (arrayList?.size == 0) {
            // With nothing shown, page steps back by one so a retry asks for the last page that
            // was tried before, never below 1.
            if (page > 1) {
                page -= 1
            }
            noDataFoundText?.visibility = View.VISIBLE
            mRecyclerview?.visibility = View.GONE
            noDataFoundText?.text = getString(R.string.no_message_found)
        }
    }
}
