/*
 * Shows photos in a three-column grid, loaded page by page through HomeServiceClass, with
 * pull-to-refresh and loading of the next page on scroll. onCreate creates the service and
 * registers this activity as its PhotosListener before initViews, so the first request, sent from
 * setAdapter, already has a receiver. Each request runs on a new thread, and results arrive in
 * getPhotosListener. That method uses isSwipe and canLoadMore to decide whether to replace or
 * extend mArrayList, the list the adapter also reads.
 */
package com.norletia.view.activities.drawer.photos

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.norletia.R
import com.norletia.controller.interfaces.homeListeners.photos.PhotosListener
import com.norletia.controller.retrofit.apiServicesClass.homeServices.HomeServiceClass
import com.norletia.controller.retrofit.retrofitModel.photos.DataItem
import com.norletia.controller.utils.CommonUtils
import com.norletia.controller.utils.NetworkConnectionUtil
import com.norletia.view.adapter.drawerAdapters.photos.PhotosAdapter
import com.norletia.view.dialogs.chat.AttachmentDialog

/**
 * Implements PhotosListener so that the service's photo results are delivered to getPhotosListener
 * below.
 */
class PhotosActivity : AppCompatActivity(), PhotosListener {


    private var mAttachmentDialog: AttachmentDialog? = null
    private var mHomeService: HomeServiceClass? = null
    private var mBackImg: ImageView? = null
    private var mToolbarTextView: TextView? = null
    private var mRefreshLayout: SwipeRefreshLayout? = null
    private var mAdapter: PhotosAdapter? = null
    private var mRecyclerview: RecyclerView? = null
    private var noDataFoundText: TextView? = null
    private var mPbLoadMore: ProgressBar? = null

    private var isLastPage = false
    private var canLoadMore = true
    /**
     * The adapter holds this same list, so it is only changed in place with clear and addAll, each
     * followed by notifyDataSetChanged.
     */
    private val mArrayList = ArrayList<DataItem>()
    private var mVisibleItemCount = 0
    /**
     * limit and page are sent as strings with every request; page starts at 1, and pull-to-refresh
     * sets it back to 1.
     */
    private var limit = 20
    private var page = 1
    private var mPastVisibleItems = 0
    private var mTotalItemCount = 0
    /**
     * Set by pull-to-refresh and cleared by the next non-empty response, so that response replaces
     * the list even if a pending load-more had already cleared canLoadMore.
     */
    private var isSwipe = false


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_photos)
        try {
            mAttachmentDialog = AttachmentDialog(this@PhotosActivity)
            mHomeService = HomeServiceClass(this@PhotosActivity)
            // Registration must come before initViews, because initViews reaches setAdapter, which
            // sends the first request.
            mHomeService!!.getPhotosListener(this)
            initViews()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }


    /**
     * for inialize views
     */
    private fun initViews() {

        mBackImg = findViewById(R.id.mBackImg)
        mBackImg?.setOnClickListener {
            onBackPressed()
        }
        mToolbarTextView = findViewById(R.id.mToolbarText)
        if (mToolbarTextView != null){
            mToolbarTextView?.visibility = View.VISIBLE
        }
        mToolbarTextView?.text = resources.getString(R.string.photo)

        noDataFoundText = findViewById(R.id.noDataFoundText)
        mRefreshLayout = findViewById(R.id.mRefreshLayout)
        // Shows the spinner for the first load; getPhotosListener turns it off when any response
        // arrives.
        mRefreshLayout?.isRefreshing=true
        setRefreshListener()

        mPbLoadMore = findViewById(R.id.mProgressBar)
        mRecyclerview = findViewById(R.id.mRecyclerview)

        setAdapter()
    }

    private fun setRefreshListener() {
        if (mRefreshLayout!=null){
            mRefreshLayout!!.setOnRefreshListener {
                // A refresh restarts from the first page; isSwipe makes the matching response
                // replace the current photos.
                page = 1
                isSwipe = true
                if (mRefreshLayout!=null){
                    mRefreshLayout!!.setRefreshing(true)
                }
                getPhotosApi()
            }
        }
    }

    /**
     * for Set adapter
     */
    private fun setAdapter() {
        mAdapter = PhotosAdapter(this, mArrayList, mAttachmentDialog)
        // GridLayoutManager subclasses LinearLayoutManager, so the LinearLayoutManager casts in
        // onScrolled succeed.
        mRecyclerview?.layoutManager = GridLayoutManager(this, 3)
        mRecyclerview?.adapter = mAdapter
        //Here we set setOnScroll to get callback when recyclerview scrolling
        mRecyclerview?.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // Only downward scrolls (positive dy) can trigger a next-page request.
                if (dy > 0) {
                    mVisibleItemCount = (mRecyclerview?.layoutManager!! as LinearLayoutManager).getChildCount()
                    mTotalItemCount = (mRecyclerview?.layoutManager!! as LinearLayoutManager).getItemCount()
                    mPastVisibleItems = (mRecyclerview?.layoutManager!! as LinearLayoutManager).findFirstVisibleItemPosition()
                    // canLoadMore is the gate against duplicate requests: it is cleared when a
                    // next-page request starts, so later scroll events send nothing until a
                    // non-empty response sets it back to true.
                    if (canLoadMore) {
                        // isLastPage holds the flag from the most recent response, so no request
                        // is sent once the server reports the last page.
                        if (!isLastPage) {
                            canLoadMore = false
                            // Only the page grows; limit stays the page size of 20, so page "2"
                            // brings rows 21-40.
                            page = page + 1
                            if (mPbLoadMore!=null){
                                mPbLoadMore!!.visibility = View.VISIBLE
                            }
                            getPhotosApi()
                        }
                    }
                }
            }
        })
        getPhotosApi()
    }
    /**
     * Requests the current page of photos on a background thread, or shows the no-internet dialog
     */
    private fun getPhotosApi() {
        // checkConnection is called first so that isConnected reports the current state.
        NetworkConnectionUtil.checkConnection()
        if (NetworkConnectionUtil.isConnected()){
            // Each call starts its own thread; the result comes back through the listener, not as
            // a return value.
            Thread {
                if (mHomeService!=null){
                    mHomeService!!.getPhotosApi(limit.toString(), page.toString())
                }
            }.start()
        }else{
            // When offline no request is made, and the no-internet dialog is shown instead.
            NetworkConnectionUtil.showInternetDialog(this, false, true)
        }
    }

    override fun getPhotosListener(mMessage: String, mArraylist: ArrayList<DataItem>, isLastPage: Boolean) {
        // Stored for the next onScrolled check.
        this.isLastPage = isLastPage
        if (mPbLoadMore!=null){
            mPbLoadMore!!.visibility = View.GONE
        }
        if (mRefreshLayout!=null){
            mRefreshLayout!!.setRefreshing(false)
        }
        // A non-empty page either replaces the list (after a refresh, or when no load-more is
        // pending) or is appended (a load-more).
        if (mArraylist.size > 0) {
            if (isSwipe) {
                isSwipe = false
                if (mArrayList.size > 0) {
                    mArrayList.clear()
                }
            }

            // When canLoadMore is still true, the response did not come from a load-more, so it
            // replaces the list instead of being appended.
            if (canLoadMore) {
                if (mArrayList.size > 0) {
                    mArrayList.clear()
                }
            }
            // Reopens the gate for the next scroll. Example: a load-more for page 2 returns 20
            // items; canLoadMore is false, so the list grows from 20 to 40 and the gate opens
            // again.
            canLoadMore = true
            mArrayList.addAll(mArraylist)
            if (mAdapter!=null){
                mAdapter!!.notifyDataSetChanged()
            }
            if (noDataFoundText!=null) {
                noDataFoundText!!.visibility = View.GONE
            }
            if (mRecyclerview!=null) {
                mRecyclerview!!.visibility = View.VISIBLE
            }
        }  else   if (mArrayList.size == 0) {
            if (page>1){
                page -= 1
            }
            if (noDataFoundText!=null) {
                noDataFoundText!!.visibility = View.VISIBLE
            }
            if (mRecyclerview!=null) {
                mRecyclerview!!.visibility = View.GONE
            }
            if (noDataFoundText!=null) {
                noDataFoundText!!.text = getString(R.string.no_photos_found)
            }
        }
        // A load-more that comes back empty keeps the photos already shown.
        else if (canLoadMore) {
            // Reached only when the response is empty, photos are already shown, and no load-more
            // is pending, as after an empty refresh. The list is emptied and the no-photos text is
            // shown. When canLoadMore is false, no branch runs: the shown photos stay and
            // canLoadMore is not reset.
            if (mArrayList.size>0) {
                mArrayList.clear()
                if (mAdapter!=null){
                    mAdapter!!.notifyDataSetChanged()
                }
            }
            if (noDataFoundText!=null) {
                noDataFoundText!!.visibility = View.VISIBLE
            }
            if (mRecyclerview!=null) {
                mRecyclerview!!.visibility = View.GONE
            }
            if (noDataFoundText!=null) {
                noDataFoundText!!.text = getString(R.string.no_photos_found)
            }
        }
    }

    override fun onBackPressed() {
        // Both the system back action and mBackImg go through CommonUtils.backPress.
        CommonUtils.backPress(this)
    }
}
