/*
 * Gives the Upcoming and Past tabs one shared body; subclasses pass only the type sent to the
 * server, the layout and the empty-list text. onCreateView registers this fragment as the
 * EventsServiceClass listener, then initViews requests the first page. Further pages are requested
 * from a scroll listener. Each result arrives in getEventList, which appends it and updates the
 * empty state. The isLoading and isLastPage flags, set around each request, keep scrolling from
 * asking twice or from asking past the end.
 */
package com.norletia.view.fragments.events

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.norletia.R
import com.norletia.controller.interfaces.homeListeners.eventListener.EventListListener
import com.norletia.controller.retrofit.apiServicesClass.eventsServiceClass.EventsServiceClass
import com.norletia.controller.retrofit.retrofitModel.events.EventItem
import com.norletia.view.adapter.eventsAdapters.EventsAdapter

/**
 * Lists the events of one type ("upcoming": today or later, "past": before today), a page at a time as the
 * list is scrolled to its end.
 */
abstract class EventListFragment(
    private val mType: String,
    private val mLayout: Int,
    private val mNoDataText: Int
) : Fragment(), EventListListener {

    private var mRecyclerview: RecyclerView? = null
    private var noDataFoundText: TextView? = null
    private var mPbLoadMore: ProgressBar? = null
    private var mAdapter: EventsAdapter? = null
    private var mArrayList: ArrayList<EventItem>? = null
    private var mEventsService: EventsServiceClass? = null
    /**
     * Page size, sent to the server as a string.
     */
    private val limit = 20
    /**
     * Page numbers start at 1 and are incremented before each further request.
     */
    private var page = 1
    private var isLoading = false
    private var isLastPage = false

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val mRootView = inflater.inflate(mLayout, container, false)
        try {
            // The listener must be registered before initViews, because initViews sends the first
            // request.
            mEventsService = EventsServiceClass(requireActivity()).also { it.getEventListListener(this) }
            initViews(mRootView)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return mRootView
    }

    private fun initViews(mRootView: View) {
        noDataFoundText = mRootView.findViewById(R.id.noDataFoundText)
        mPbLoadMore = mRootView.findViewById(R.id.mProgressBar)
        mRecyclerview = mRootView.findViewById(R.id.mRecyclerview)
        // A new view starts again at the first page.
        page = 1
        isLastPage = false
        mArrayList = ArrayList()
        mAdapter = EventsAdapter(requireActivity(), mArrayList!!)
        mRecyclerview?.layoutManager = LinearLayoutManager(requireActivity())
        mRecyclerview?.adapter = mAdapter
        // More events load only when the list scrolls down (dy > 0), no request is pending, the
        // last result was not marked last, and the last visible item is the last one loaded. With
        // 20 items, last visible position 19 gives 19 + 1 >= 20, so page 2 is requested.
        mRecyclerview?.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                val manager = recyclerView.layoutManager as LinearLayoutManager
                if (dy > 0 && !isLoading && !isLastPage &&
                    manager.findLastVisibleItemPosition() + 1 >= manager.itemCount
                ) {
                    // The page grows before the request. getEventsApi then sets isLoading, so
                    // later scroll events send no duplicate until the result arrives.
                    page++
                    mPbLoadMore?.visibility = View.VISIBLE
                    getEventsApi()
                }
            }
        })
        mPbLoadMore?.visibility = View.VISIBLE
        getEventsApi()
    }

    private fun getEventsApi() {
        // Cleared in getEventList when the result comes back.
        isLoading = true
        mEventsService?.getEventsList(limit.toString(), page.toString(), mType)
    }

    /**
     * EventsServiceClass calls this with one page and a flag telling whether it is the last. The
     * page is appended, and earlier pages are kept.
     */
    override fun getEventList(mList: ArrayList<EventItem>, isLastPage: Boolean) {
        isLoading = false
        this.isLastPage = isLastPage
        mPbLoadMore?.visibility = View.GONE
        mArrayList?.addAll(mList)
        mAdapter?.notifyDataSetChanged()
        // The empty text shows only when nothing has been loaded at all, for example when page 1
        // comes back empty. An empty later page leaves the list visible.
        if (mArrayList.isNullOrEmpty()) {
            noDataFoundText?.visibility = View.VISIBLE
            noDataFoundText?.setText(mNoDataText)
            mRecyclerview?.visibility = View.GONE
        } else {
            noDataFoundText?.visibility = View.GONE
            mRecyclerview?.visibility = View.VISIBLE
        }
    }
}
