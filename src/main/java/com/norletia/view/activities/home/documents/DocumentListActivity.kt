/*
 * Lists the documents of one category, taken from the "model" extra, as a paged list with a search
 * box and pull to refresh. HomeServiceClass fetches each page on a background thread, filtered by
 * the category id and the search text, and returns it through getDocumentListener. page, mSearch,
 * canLoadMore and isLastPage are shared by the search box, the refresh handler, the scroll
 * listener, the offline retry and that reply.
 */
package com.norletia.view.activities.home.documents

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
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.norletia.R
import com.norletia.controller.interfaces.homeListeners.document.DocumentListener
import com.norletia.controller.interfaces.networkListener.NetworkListener
import com.norletia.controller.retrofit.apiServicesClass.homeServices.HomeServiceClass
import com.norletia.controller.utils.CommonUtils
import com.norletia.controller.utils.NetworkConnectionUtil
import com.norletia.model.homeModel.documentModel.DocumentModel
import com.norletia.view.adapter.homeAdapters.DocumentListAdapter

/**
 * The documents of the category passed as "model" by DocumentAdapter, paged, with search; a
 * document opens DocumentCustomChromeActivity.
 */
class DocumentListActivity : AppCompatActivity(), View.OnClickListener, DocumentListener, NetworkListener {

    private var mBackImg: ImageView? = null
    private var mToolbarText: TextView? = null
    private var mSearchEdit: EditText? = null
    private var noDataFoundText: TextView? = null
    private var mPbLoadMore: ProgressBar? = null
    private var mSwipeRefreshLayout: SwipeRefreshLayout? = null
    private var mRecyclerview: RecyclerView? = null
    private var mAdapter: DocumentListAdapter? = null
    private var arrayList: ArrayList<DocumentModel>? = null
    private var mHomeService: HomeServiceClass? = null
    private var model: DocumentModel? = null

    private var limit = 20
    private var page = 1
    private var mSearch = ""
    private var canLoadMore = true
    private var isLastPage = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_document_list)
        try {
            // The category must be read before initViews, which uses its name for the title and
            // its id in every request.
            model = intent?.extras?.getParcelable<DocumentModel?>("model")
            mHomeService = HomeServiceClass(this)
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
        mToolbarText?.text = model?.name
        // Keeps the category name in its own letter case in the toolbar.
        mToolbarText?.isAllCaps = false

        noDataFoundText = findViewById(R.id.noDataFoundText)
        mPbLoadMore = findViewById(R.id.mProgressBar)
        mSwipeRefreshLayout = findViewById(R.id.mSwipeRefreshLayout)
        // The spinner shows during the first load; getDocumentListener turns it off.
        mSwipeRefreshLayout?.isRefreshing = true
        mSwipeRefreshLayout?.setOnRefreshListener {
            // Refresh keeps the current search text and restarts at page 1.
            page = 1
            mSwipeRefreshLayout?.isRefreshing = true
            getDocumentApi()
        }

        mSearchEdit = findViewById(R.id.mSearchEdit)
        mSearchEdit?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                // A new search starts again at page 1.
                mSearch = s.toString().trim()
                page = 1
                // Each edit sends a request at once; the refresh spinner is not turned on for it,
                // but the reply still turns it off.
                getDocumentApi()
            }
        })

        mRecyclerview = findViewById(R.id.mRecyclerview)
        setAdapter()
        getDocumentApi()
    }

    private fun setAdapter() {
        arrayList = ArrayList()
        mAdapter = DocumentListAdapter(this, arrayList!!)
        mRecyclerview?.layoutManager = LinearLayoutManager(this)
        mRecyclerview?.adapter = mAdapter
        mRecyclerview?.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // Any downward scroll is enough while no page request is out and more pages
                // remain. Clearing canLoadMore here holds back further scroll events until the
                // reply.
                if (dy > 0 && canLoadMore && !isLastPage) {
                    canLoadMore = false
                    // Example: page 1 followed by a scroll gives page 2 with the same search text;
                    // a new keystroke sets page back to 1.
                    page++
                    mPbLoadMore?.visibility = View.VISIBLE
                    getDocumentApi()
                }
            }
        })
    }

    private fun getDocumentApi() {
        NetworkConnectionUtil.checkConnection()
        if (NetworkConnectionUtil.isConnected()) {
            // Search and page are copied into locals so the thread sends the values of this
            // moment; limit and the category id are read when the thread runs.
            val search = mSearch
            val mPage = page.toString()
            Thread {
                mHomeService?.getDocumentApi(limit.toString(), mPage, search, model?.id.toString())
            }.start()
        } else {
            // When offline, nothing is sent; the dialog's retry comes back through
            // getNetworkListener.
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
        if (isEventClick) {
            // The retry resends the current page and search with the spinner shown.
            mSwipeRefreshLayout?.isRefreshing = true
            getDocumentApi()
        }
    }

    override fun getDocumentListener(
        mMessage: String,
        mList: ArrayList<DocumentModel>,
        isLastPage: Boolean
    ) {
        // The reply stops both spinners, frees the scroll listener and stores the last-page flag
        // before the rows change.
        this.isLastPage = isLastPage
        canLoadMore = true
        mPbLoadMore?.visibility = View.GONE
        mSwipeRefreshLayout?.isRefreshing = false
        // Page 1 (first load, refresh or a new search) replaces the rows; later pages add to them.
        if (page == 1) {
            arrayList?.clear()
        }
        arrayList?.addAll(mList)
        mAdapter?.notifyDataSetChanged()
        // Example: a search that matches nothing gives a page-1 reply with no rows, so the list is
        // cleared and the no-data text takes its place until a reply with rows arrives.
        if (arrayList!!.size > 0) {
            noDataFoundText?.visibility = View.GONE
            mRecyclerview?.visibility = View.VISIBLE
        } else {
            noDataFoundText?.visibility = View.VISIBLE
            mRecyclerview?.visibility = View.GONE
            noDataFoundText?.text = getString(R.string.no_document_link_found)
        }
    }
}
