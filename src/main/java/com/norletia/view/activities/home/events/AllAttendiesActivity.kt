/*
 * Shows every attendee of one event as a list that asks EventsServiceClass for the next page when
 * scrolled to its end. isLoading and isLastPage gate the scroll listener. getAttendiesApi sets
 * isLoading before each request, and getAttendiesList clears it and stores the service's last-page
 * flag. The event id is read from the extras in onCreate, before the first request in initViews
 * uses it.
 */
package com.norletia.view.activities.home.events

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.norletia.R
import com.norletia.controller.interfaces.homeListeners.eventListener.AttendiesListener
import com.norletia.controller.retrofit.apiServicesClass.eventsServiceClass.EventsServiceClass
import com.norletia.controller.retrofit.retrofitModel.events.eventAttendiesList.AttendiesList
import com.norletia.controller.utils.CommonUtils
import com.norletia.view.adapter.eventsAdapters.AllAtendiesAdapter

/**
 * Every attendee of one event ("id" extra, titled with the "name" extra), a page at a time as the
 * list is scrolled to its end; each page is appended.
 */
class AllAttendiesActivity : AppCompatActivity(), View.OnClickListener, AttendiesListener {

    private var mBackImg: ImageView? = null
    private var mToolbarText: TextView? = null
    private var mPbLoadMore: ProgressBar? = null
    private var mRecyclerview: RecyclerView? = null
    private var mAdapter: AllAtendiesAdapter? = null
    private var mEventsService: EventsServiceClass? = null
    private var mEventId = ""
    private val limit = 20
    private var page = 1
    private var isLoading = false
    private var isLastPage = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_all_attendies)
        try {
            mEventId = intent.extras?.getString("id").toString()
            // This activity becomes the service's attendee listener before any request, so pages
            // arrive in getAttendiesList.
            mEventsService = EventsServiceClass(this).also { it.getAttendiesListener(this) }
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
        mToolbarText?.text = intent.extras?.getString("name")

        mPbLoadMore = findViewById(R.id.mProgressBar)
        mRecyclerview = findViewById(R.id.mRecyclerview)
        mAdapter = AllAtendiesAdapter(this)
        mRecyclerview?.layoutManager = LinearLayoutManager(this)
        mRecyclerview?.adapter = mAdapter
        mRecyclerview?.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                val manager = recyclerView.layoutManager as LinearLayoutManager
                if (dy > 0 && !isLoading && !isLastPage &&
                    manager.findLastVisibleItemPosition() + 1 >= manager.itemCount
                ) {
                    // Raised before the request, so getAttendiesApi sends the new number.
                    page++
                    getAttendiesApi()
                }
            }
        })
        getAttendiesApi()
    }

    private fun getAttendiesApi() {
        // Set before the request, so scroll events that arrive while it is out send nothing; no
        // connection check is made here.
        isLoading = true
        mPbLoadMore?.visibility = View.VISIBLE
        mEventsService?.getEventAttendies(mEventId, limit.toString(), page.toString())
    }

    override fun getAttendiesList(mList: ArrayList<AttendiesList>, total: Int, isLastPage: Boolean) {
        isLoading = false
        this.isLastPage = isLastPage
        mPbLoadMore?.visibility = View.GONE
        // The total is not used on this screen; each page goes to the adapter as it arrives.
        mAdapter?.notifyArraylist(mList)
    }

    override fun onClick(v: View?) {
        // The toolbar back image goes through onBackPressed, so both ways back end in
        // CommonUtils.backPress.
        if (v?.id == R.id.mBackImg) onBackPressed()
    }

    override fun onBackPressed() {
        CommonUtils.backPress(this)
    }
}
