/*
 * Shows a vertical list of payments that grows in pages of 20 as the user scrolls, with a
 * horizontal advertisement strip above it. onCreate links both service objects to this activity.
 * initViews then builds the strip and starts its request, and after that builds the payment list
 * and asks for the first page. Each payment response goes to paymentListener, which merges new
 * items into mArraylist and allows paging again. Swipe-to-refresh resets page and limit and flags
 * the next response to replace the list. When offline, mApiType keeps the request so
 * getNetworkListener can repeat it.
 */
package com.norletia.view.activities.home.payment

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
import com.norletia.controller.interfaces.homeListeners.paymentListener.PaymentListListener
import com.norletia.controller.interfaces.networkListener.NetworkListener
import com.norletia.controller.retrofit.apiServicesClass.advertisementServiceClass.AdvertisementServiceClass
import com.norletia.controller.retrofit.apiServicesClass.paymentServiceClass.PaymentServiceClass
import com.norletia.controller.retrofit.retrofitModel.advertisement.DataItem
import com.norletia.controller.utils.CommonUtils
import com.norletia.controller.utils.NetworkConnectionUtil
import com.norletia.model.homeModel.donationPaymentModel.PaymentModel
import com.norletia.view.adapter.advertisementAdapter.AdvertisementAdapter
import com.norletia.view.adapter.homeAdapters.PaymentAdapter

/**
 * Lists payments page by page under a horizontal advertisement strip. Payment results come back
 * through paymentListener, advertisement results through getAdvertisementArraylist.
 */
class PaymentActivity : AppCompatActivity(), View.OnClickListener, PaymentListListener, NetworkListener {

    private var mToolbarText : TextView? = null
    private var mBackImg : ImageView? = null
    private var mApiType = ""
    private var mPaymentServiceClass : PaymentServiceClass? = null
    /**
     * The item count expected once the current page has loaded; the scroll listener compares it
     * with the adapter count to tell a full page from a short last one.
     */
    private var limit = 20
    /**
     * Page number of the latest request, kept in step with limit: page 2 goes with limit 40.
     */
    private var page = 1
    private var mPbLoadMore: ProgressBar? = null
    /**
     * Blocks further page requests from the moment one starts until paymentListener gets a
     * non-empty result.
     */
    private var canLoadMore = true
    private var mVisibleItemCount = 0
    private var mTotalItemCount = 0
    private var mPastVisibleItems = 0
    private var mSwipeRefreshLayout: SwipeRefreshLayout? = null
    /**
     * Set by a pull to refresh so the next non-empty response replaces the list instead of
     * extending it.
     */
    private var isSwipe = false
    private var noDataFoundText : TextView? = null
    private var mRecyclerview : RecyclerView? = null
    private var mRecyclerAdver : RecyclerView? = null
    private var mAdapter : PaymentAdapter? = null
    private var mArraylist : ArrayList<PaymentModel>? = null
    private var mAdvertisementService : AdvertisementServiceClass? = null
    private var mAdapterAdver : AdvertisementAdapter ?= null
    private var mArrayAdver : ArrayList<DataItem>? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_payment)
        try {
            mAdvertisementService = AdvertisementServiceClass(this)
            mPaymentServiceClass = PaymentServiceClass(this).also { it.paymentListener(this) }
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
        mToolbarText?.text = getString(R.string.payments)

        mPbLoadMore = findViewById(R.id.mProgressBar)
        noDataFoundText = findViewById(R.id.noDataFoundText)

        // Code related to swipe refresh layout
        mSwipeRefreshLayout = findViewById(R.id.mRefreshLayout)
        // The spinner shows from the start because setAdapter requests the first page below;
        // paymentListener turns it off.
        mSwipeRefreshLayout?.isRefreshing = true
        setRefreshListener()

        // Code related to recyclerview
        mRecyclerview = findViewById(R.id.mRecyclerview)
        mRecyclerAdver = findViewById(R.id.mRecyclerAdver)

        // setRecycler runs before setAdapter, so the advertisement request goes out before the
        // first payment request.
        setRecycler()

        setAdapter()

    }

    private fun setRecycler() {
        mArrayAdver = ArrayList()
        // The advertisements request starts here, so getAdvertisementArraylist can only run after
        // mArrayAdver exists.
        mAdapterAdver = AdvertisementAdapter(this, mArrayAdver!!)
        val manager = LinearLayoutManager(this, RecyclerView.HORIZONTAL, false)
        mRecyclerAdver!!.layoutManager = manager
        mRecyclerAdver!!.adapter = mAdapterAdver
        mAdvertisementService?.getPaymentAdvertisement()
    }

    private fun setAdapter() {
        mArraylist = ArrayList()
        mAdapter = PaymentAdapter(this, mArraylist!!)
        val manager = LinearLayoutManager(this)
        mRecyclerview!!.layoutManager = manager
        mRecyclerview!!.adapter = mAdapter

        mRecyclerview?.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // Only downward scrolls can reach the end of the list.
                if (dy > 0) {
                    mVisibleItemCount = (mRecyclerview?.layoutManager as LinearLayoutManager).childCount
                    mTotalItemCount = (mRecyclerview?.layoutManager as LinearLayoutManager).itemCount
                    mPastVisibleItems = (mRecyclerview?.layoutManager as LinearLayoutManager).findFirstVisibleItemPosition()
                    if (canLoadMore) {
                        // True when the last visible row is the last item; for example, 8 visible
                        // rows starting at position 12 with 20 items gives 8 + 12 >= 20.
                        if (mVisibleItemCount + mPastVisibleItems >= mTotalItemCount) {
                            // A page is requested only when the list holds exactly limit items,
                            // meaning the last page came back full. With 20 items and limit 20
                            // this moves to page 2 and limit 40, while 17 items means no more
                            // pages are requested.
                            if (limit == mTotalItemCount) {
                                // Cleared before the request so further scroll events do not send
                                // the same page twice.
                                canLoadMore = false
                                page++
                                limit += 20
                                mPbLoadMore?.visibility = View.VISIBLE
                                paymentListApi()
                            }
                        }
                    }
                }
            }
        })
        // First page, using the initial page 1 and limit 20.
        paymentListApi()
    }

    private fun setRefreshListener() {
        if (mSwipeRefreshLayout != null) {
            mSwipeRefreshLayout
                    ?.setOnRefreshListener {
                        // Back to the first page; isSwipe makes paymentListener drop the old items
                        // once results arrive.
                        limit = 20
                        page = 1
                        isSwipe = true
                        mSwipeRefreshLayout?.isRefreshing = true
                        paymentListApi()
                    }
        }
    }

    override fun onClick(v: View?) {
        if (v?.id == R.id.mBackImg) onBackPressed()
    }

    override fun onBackPressed() {
        CommonUtils.backPress(this)
    }

    private fun paymentListApi() {
        NetworkConnectionUtil.checkConnection()
        if (NetworkConnectionUtil.isConnected()) {
            // The service call runs off the main thread, and the result comes back later through
            // paymentListener.
            Thread { mPaymentServiceClass?.getDonationNewList() }.start()
        } else {
            // Stored so getNetworkListener can repeat the request once the connection returns.
            mApiType = "paymentList"
            NetworkConnectionUtil.showInternetDialog(this, false, true)
        }
    }

    override fun paymentListener(mList: ArrayList<PaymentModel>) {
        // Both loading indicators are hidden for every response, empty or not.
        mSwipeRefreshLayout?.isRefreshing = false
        mPbLoadMore?.visibility = View.GONE

        if (mList.size > 0) {
            canLoadMore = true
            if (isSwipe) {
                isSwipe = false
                // Clearing happens only here, after new data has arrived, so an empty refresh
                // keeps the old list on screen and leaves isSwipe set.
                if (mArraylist?.size!! > 0) {
                    mArraylist?.clear()
                }
            }
            noDataFoundText?.visibility = View.GONE
            mRecyclerview?.visibility = View.VISIBLE
            // The links come whole on every page, so only those not yet listed are added.
            mList.filterTo(mArraylist!!) { item -> mArraylist!!.none { it.id == item.id } }
            mAdapter?.notifyDataSetChanged()
        } else {
            // The no-data text appears only while nothing is listed. An empty later page keeps the
            // current items and leaves canLoadMore false, so scrolling requests no more pages.
            if (mArraylist != null && mArraylist?.size == 0) {
                // For any page other than 0 this steps page and limit back by one page; for
                // example, page 1 with limit 20 becomes page 0 with limit 0.
                if (page != 0 || page == 1) {
                    page--
                    limit -= 20
                }
                noDataFoundText?.visibility = View.VISIBLE
                mRecyclerview?.visibility = View.GONE
                noDataFoundText?.text = getString(R.string.payment_no_found)
            }
        }
    }

    override fun getNetworkListener(isEventClick: Boolean) {
        // Only a stored "paymentList" value triggers a retry; any other value does nothing.
        when(mApiType) {
            "paymentList" -> {
                paymentListApi()
            }
        }
    }

    fun getAdvertisementArraylist(mList: ArrayList<DataItem>) {
        if (mArrayAdver?.size!! > 0) {
            mArrayAdver?.clear()
        }
        // mArrayAdver now refers to the list passed in, not the one cleared above.
        mArrayAdver = mList
        mAdapterAdver?.updateArraylist(mList)
    }

}
