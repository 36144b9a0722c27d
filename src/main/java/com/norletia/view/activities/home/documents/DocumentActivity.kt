/*
 * Shows document categories as a paged list beneath a horizontal advertisement strip, and each
 * part has its own service. HomeServiceClass returns category pages through getDocumentListener,
 * and AdvertisementServiceClass fills the strip through getAdvertisementArraylist. page,
 * canLoadMore and isLastPage are shared by the scroll listener, the pull-to-refresh handler, the
 * request method and the reply. Pull to refresh and the offline dialog's retry both resend the
 * request with the spinner shown.
 */
package com.norletia.view.activities.home.documents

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
import com.norletia.controller.interfaces.homeListeners.document.DocumentListener
import com.norletia.controller.interfaces.networkListener.NetworkListener
import com.norletia.controller.retrofit.apiServicesClass.advertisementServiceClass.AdvertisementServiceClass
import com.norletia.controller.retrofit.apiServicesClass.homeServices.HomeServiceClass
import com.norletia.controller.retrofit.retrofitModel.advertisement.DataItem
import com.norletia.controller.utils.CommonUtils
import com.norletia.controller.utils.NetworkConnectionUtil
import com.norletia.model.homeModel.documentModel.DocumentModel
import com.norletia.view.adapter.advertisementAdapter.AdvertisementAdapter
import com.norletia.view.adapter.homeAdapters.DocumentAdapter

/**
 * Document categories, paged, under the advertisement strip; a category opens DocumentListActivity.
 */
class DocumentActivity : AppCompatActivity(), View.OnClickListener, DocumentListener, NetworkListener {

    private var mBackImg: ImageView? = null
    private var mToolbarText: TextView? = null
    private var noDataFoundText: TextView? = null
    private var mPbLoadMore: ProgressBar? = null
    private var mSwipeRefreshLayout: SwipeRefreshLayout? = null
    private var mRecyclerview: RecyclerView? = null
    private var mRecyclerAdver: RecyclerView? = null
    private var mAdapter: DocumentAdapter? = null
    private var arrayList: ArrayList<DocumentModel>? = null
    private var mAdapterAdver: AdvertisementAdapter? = null
    private var mArrayAdver: ArrayList<DataItem>? = null
    private var mHomeService: HomeServiceClass? = null
    private var mAdvertisementService: AdvertisementServiceClass? = null

    private var limit = 20
    private var page = 1
    private var canLoadMore = true
    private var isLastPage = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_document)
        try {
            mAdvertisementService = AdvertisementServiceClass(this)
            mHomeService = HomeServiceClass(this)
            // Registers this activity as the service's document listener, so category pages arrive
            // in getDocumentListener.
            mHomeService?.getDocumentListener(this)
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
        mToolbarText?.text = getString(R.string.documents)

        noDataFoundText = findViewById(R.id.noDataFoundText)
        mPbLoadMore = findViewById(R.id.mProgressBar)
        mSwipeRefreshLayout = findViewById(R.id.mSwipeRefreshLayout)
        // The spinner shows during the first load and is turned off by getDocumentListener.
        mSwipeRefreshLayout?.isRefreshing = true
        mSwipeRefreshLayout?.setOnRefreshListener {
            // Refresh starts again from page 1, which makes the reply replace the rows; isLastPage
            // keeps its old value until that reply sets it.
            page = 1
            mSwipeRefreshLayout?.isRefreshing = true
            getDocumentCategoriesApi()
        }

        mRecyclerAdver = findViewById(R.id.mRecyclerAdver)
        mRecyclerview = findViewById(R.id.mRecyclerview)
        // The advertisement request goes out before the first category request; each has its own
        // adapter and reply method.
        setRecycler()
        setAdapter()
        getDocumentCategoriesApi()
    }

    private fun setRecycler() {
        mArrayAdver = ArrayList()
        // The adapter starts on an empty list; getAdvertisementArraylist later gives it the
        // received one through updateArraylist.
        mAdapterAdver = AdvertisementAdapter(this, mArrayAdver!!)
        mRecyclerAdver?.layoutManager = LinearLayoutManager(this, RecyclerView.HORIZONTAL, false)
        mRecyclerAdver?.adapter = mAdapterAdver
        mAdvertisementService?.getDocumentAdvertisement()
    }

    private fun setAdapter() {
        arrayList = ArrayList()
        mAdapter = DocumentAdapter(this, arrayList!!)
        mRecyclerview?.layoutManager = LinearLayoutManager(this)
        mRecyclerview?.adapter = mAdapter
        mRecyclerview?.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // A downward scroll of any distance is enough here. canLoadMore is cleared at
                // once, so further scroll events send nothing until getDocumentListener sets it
                // back.
                if (dy > 0 && canLoadMore && !isLastPage) {
                    canLoadMore = false
                    // Example: after page 1 arrives with isLastPage false, the next downward
                    // scroll asks for page 2, and the progress bar shows until that reply.
                    page++
                    mPbLoadMore?.visibility = View.VISIBLE
                    getDocumentCategoriesApi()
                }
            }
        })
    }

    private fun getDocumentCategoriesApi() {
        NetworkConnectionUtil.checkConnection()
        if (NetworkConnectionUtil.isConnected()) {
            // The request runs on its own thread, which reads limit and page when it runs rather
            // than when it is started.
            Thread {
                mHomeService?.getDocumentCategories(limit.toString(), page.toString(), "")
            }.start()
        } else {
            NetworkConnectionUtil.showInternetDialog(this, false, true)
        }
    }

    override fun onClick(v: View?) {
        if (v?.id == R.id.mBackImg) onBackPressed()
    }

    override fun onBackPressed() {
        CommonUtils.backPress(this)
    }

    override fun getNetworkListener(isEventClick: Boolean) {
        // Reached from the offline dialog's retry; it resends the current page with the spinner
        // shown.
        if (isEventClick) {
            mSwipeRefreshLayout?.isRefreshing = true
            getDocumentCategoriesApi()
        }
    }

    override fun getDocumentListener(
        mMessage: String,
        mList: ArrayList<DocumentModel>,
        isLastPage: Boolean
    ) {
        // The reply stops both spinners, frees the scroll listener and stores the last-page flag
        // from the service before the rows change.
        this.isLastPage = isLastPage
        canLoadMore = true
        mPbLoadMore?.visibility = View.GONE
        mSwipeRefreshLayout?.isRefreshing = false
        // Page 1 (first load or refresh) replaces the rows; later pages add to them.
        if (page == 1) {
            arrayList?.clear()
        }
        arrayList?.addAll(mList)
        mAdapter?.notifyDataSetChanged()
        // Example: a page-1 reply with no rows empties the list and swaps it for the no-data text;
        // any later reply with rows swaps them back.
        if (arrayList!!.size > 0) {
            noDataFoundText?.visibility = View.GONE
            mRecyclerview?.visibility = View.VISIBLE
        } else {
            noDataFoundText?.visibility = View.VISIBLE
            mRecyclerview?.visibility = View.GONE
            noDataFoundText?.text = getString(R.string.no_document_link_found)
        }
    }

    /**
     * Called by AdvertisementServiceClass.getDocumentList with the advertisements.
     */
    fun getAdvertisementArraylist(mList: ArrayList<DataItem>) {
        // The field keeps the latest list, and the same list goes to the strip's adapter.
        mArrayAdver = mList
        mAdapterAdver?.updateArraylist(mList)
    }
}
