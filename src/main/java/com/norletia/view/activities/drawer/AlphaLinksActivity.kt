/*
 * Lists alpha links page by page and filters them by the text in the search field. Each request
 * runs on a background thread through HomeServiceClass, which answers through getAlphaLinks. The
 * scroll listener, the search watcher and that callback all share page and canLoadMore. Page 1
 * replaces the list and later pages are appended; an empty result shows the no-data text instead
 * of the list.
 */
package com.norletia.view.activities.drawer

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.norletia.R
import com.norletia.controller.interfaces.homeListeners.alphaLinks.GetAlphaListListener
import com.norletia.controller.interfaces.networkListener.NetworkListener
import com.norletia.controller.retrofit.apiServicesClass.homeServices.HomeServiceClass
import com.norletia.controller.utils.CommonUtils
import com.norletia.controller.utils.NetworkConnectionUtil
import com.norletia.model.homeModel.alphaLinkModel.AlphaLinkModel
import com.norletia.view.adapter.drawerAdapters.AlphaLinkAdapter

/**
 * Alpha links, paged, narrowed by the search field; a row opens its link.
 */
class AlphaLinksActivity : AppCompatActivity(), View.OnClickListener, NetworkListener,
    GetAlphaListListener {

    private var mBackImg: ImageView? = null
    private var mToolbarText: TextView? = null
    private var mSearchEdit: EditText? = null
    private var mRecyclerview: RecyclerView? = null
    private var noDataFoundText: TextView? = null
    private var mPbLoadMore: ProgressBar? = null
    private var mAdapter: AlphaLinkAdapter? = null
    private val mArrayList: ArrayList<AlphaLinkModel> = ArrayList()
    private var mHomeService: HomeServiceClass? = null

    /**
     * The page size sent with every request; it never changes.
     */
    private var limit = 20
    private var page = 1
    /**
     * The current search text, trimmed; it stays empty until the user types.
     */
    private var mSearch = ""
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
        setContentView(R.layout.activity_alpha_links)
        try {
            // The service and its result listener are set before initViews sends the first
            // request, so the reply has somewhere to go.
            mHomeService = HomeServiceClass(this)
            mHomeService?.getAlphaLinks(this)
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
        mToolbarText?.text = getString(R.string.alphaLinks)
        noDataFoundText = findViewById(R.id.noDataFoundText)
        mPbLoadMore = findViewById(R.id.mProgressBar)
        mRecyclerview = findViewById(R.id.mRecyclerview)
        mSearchEdit = findViewById(R.id.mSearchEdit)
        mSearchEdit?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable?) {
                // A new search starts again from page 1, which replaces the list.
                mSearch = s.toString().trim()
                page = 1
                getAlphaLinksApi()
            }
        })
        setAdapter()
        getAlphaLinksApi()
    }

    /**
     * The adapter holds mArrayList itself, so later changes to that list only need
     * notifyDataSetChanged.
     */
    private fun setAdapter() {
        mAdapter = AlphaLinkAdapter(this, mArrayList)
        mRecyclerview?.layoutManager = LinearLayoutManager(this)
        mRecyclerview?.adapter = mAdapter
        mRecyclerview?.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // Scrolling down to the last row asks for the next page, unless the last page
                // is already in or a request is out. The limit stays the page size.
                if (dy > 0 && canLoadMore && !isLastPage) {
                    val mManager = recyclerView.layoutManager as LinearLayoutManager
                    // Example: 8 rows on screen starting at position 12, with 20 loaded, gives 8 +
                    // 12 = 20 ≥ 20, so page 2 is requested.
                    if (mManager.childCount + mManager.findFirstVisibleItemPosition() >= mManager.itemCount) {
                        page++
                        getAlphaLinksApi()
                    }
                }
            }
        })
    }

    private fun getAlphaLinksApi() {
        NetworkConnectionUtil.checkConnection()
        if (NetworkConnectionUtil.isConnected()) {
            // This is cleared here and set again only in getAlphaLinks, so the scroll listener
            // waits until the reply is in.
            canLoadMore = false
            mPbLoadMore?.visibility = View.VISIBLE
            // The values are copied before the thread starts, so the request uses the page and
            // search as they were when it was sent.
            val mLimit = limit.toString()
            val mPage = page.toString()
            val mValue = mSearch
            // The request runs off the main thread.
            Thread {
                mHomeService?.getAlphaLinksApi(mLimit, mPage, mValue)
            }.start()
        } else {
            // When offline, nothing is sent and canLoadMore keeps its value; the dialog's retry
            // resends through getNetworkListener.
            NetworkConnectionUtil.showInternetDialog(this, false, true)
        }
    }

    override fun getNetworkListener(isEventClick: Boolean) {
        // The dialog's retry sends the request for the current page and search again.
        if (isEventClick) {
            getAlphaLinksApi()
        }
    }

    /**
     * The flag and the load-more indicator are reset before the list changes, so scrolling can ask
     * for the next page again.
     */
    override fun getAlphaLinks(mList: ArrayList<AlphaLinkModel>, isLastPage: Boolean) {
        this.isLastPage = isLastPage
        canLoadMore = true
        mPbLoadMore?.visibility = View.GONE
        // Page 1 means a fresh load or a new search, so the old rows are dropped; any other page
        // is added to the end.
        if (page == 1) {
            mArrayList.clear()
        }
        mArrayList.addAll(mList)
        mAdapter?.notifyDataSetChanged()
        // The no-data text appears only when nothing is loaded at all, not when a later page comes
        // back empty.
        if (mArrayList.isEmpty()) {
            noDataFoundText?.visibility = View.VISIBLE
            noDataFoundText?.text = getString(R.string.no_alpha_link_found)
            mRecyclerview?.visibility = View.GONE
        } else {
            noDataFoundText?.visibility = View.GONE
            mRecyclerview?.visibility = View.VISIBLE
        }
    }

    override fun onClick(v: View?) {
        if (v?.id == R.id.mBackImg) onBackPressed()
    }

    override fun onBackPressed() {
        CommonUtils.backPress(this)
    }
}
