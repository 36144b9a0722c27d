/*
 * Shows one event from the "model" extra: its details, a going button, a share button, the
 * attendee total and a short attendee list. One EventsServiceClass serves two replies:
 * getEventAttend after the going request, and getAttendiesList after each attendee request. A
 * successful going request triggers a new attendee request, so the total and the list follow it.
 * "View all" hands the event id and name to AllAttendiesActivity.
 */
package com.norletia.view.activities.home.events

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.norletia.R
import com.norletia.controller.interfaces.homeListeners.eventListener.AttendiesListener
import com.norletia.controller.interfaces.homeListeners.eventListener.EventAttendListener
import com.norletia.controller.retrofit.apiServicesClass.eventsServiceClass.EventsServiceClass
import com.norletia.controller.retrofit.retrofitClientUtils.ApiUtils
import com.norletia.controller.retrofit.retrofitModel.events.EventItem
import com.norletia.controller.retrofit.retrofitModel.events.eventAttendiesList.AttendiesList
import com.norletia.controller.utils.CommonUtils
import com.norletia.controller.utils.Utils
import com.norletia.view.adapter.eventsAdapters.AtendiesUserAdapter

/**
 * One event (the "model" extra): its name, date, time and description, the going action, the
 * attendee count with the first attendees, "view all" and share.
 */
class EventDetailActivity : AppCompatActivity(), View.OnClickListener, EventAttendListener, AttendiesListener {

    private var mBackImg: ImageView? = null
    private var mToolbarText: TextView? = null
    private var mEventName: TextView? = null
    private var mDate: TextView? = null
    private var mTime: TextView? = null
    private var mDescription: TextView? = null
    private var mGoing: TextView? = null
    private var noOfPeople: TextView? = null
    private var mViewAll: TextView? = null
    private var mShare: ImageView? = null
    private var mRecyclerview: RecyclerView? = null
    private var mAdapter: AtendiesUserAdapter? = null
    private var mEventsService: EventsServiceClass? = null
    private var mModel: EventItem? = null
    /**
     * How many of the newest attendees the screen lists; "view all" pages the rest.
     */
    private val mFirstAttendies = 5

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_event_detail)
        try {
            // The event must be read before initViews, which fills the texts from it and uses its
            // id for every request.
            mModel = intent.extras?.getParcelable("model")
            // Both listeners are registered on the same service before any request is sent.
            mEventsService = EventsServiceClass(this).also {
                it.getEventAttendListener(this)
                it.getAttendiesListener(this)
            }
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
        mToolbarText?.text = getString(R.string.events)

        mEventName = findViewById(R.id.eventName)
        mDate = findViewById(R.id.mDate)
        mTime = findViewById(R.id.mTime)
        mDescription = findViewById(R.id.mDescription)
        mGoing = findViewById(R.id.mGoing)
        noOfPeople = findViewById(R.id.noOfPeople)
        mViewAll = findViewById(R.id.mViewAll)
        mShare = findViewById(R.id.mShare)
        mGoing?.setOnClickListener(this)
        mViewAll?.setOnClickListener(this)
        mShare?.setOnClickListener(this)

        mEventName?.text = mModel?.name
        mDate?.text = mModel?.date
        // Null times are dropped before joining: start "10:00" and end "12:00" give "10:00 -
        // 12:00", a missing end gives "10:00", and no times give empty text.
        mTime?.text = listOfNotNull(mModel?.startTime, mModel?.endTime).joinToString(" - ")
        mDescription?.text = mModel?.description

        mRecyclerview = findViewById(R.id.mRecyclerview)
        mAdapter = AtendiesUserAdapter(this)
        mRecyclerview?.layoutManager = LinearLayoutManager(this)
        mRecyclerview?.adapter = mAdapter
        getAttendiesApi()
    }

    private fun getAttendiesApi() {
        // Always page 1 with mFirstAttendies as the limit, whether on opening or after a
        // successful going request.
        mEventsService?.getEventAttendies(mModel?.id.toString(), mFirstAttendies.toString(), "1")
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.mBackImg -> onBackPressed()
            R.id.mGoing -> {
                // The progress dialog stays up until getEventAttend hides it.
                Utils.showProgressDialog(this)
                mEventsService?.getEventAttend(mModel?.id.toString())
            }
            R.id.mViewAll -> {
                val bundle = Bundle()
                // The keys "id" and "name" are the ones AllAttendiesActivity reads for its request
                // and its title.
                bundle.putString("id", mModel?.id.toString())
                bundle.putString("name", mModel?.name)
                CommonUtils.performIntentWithBundle(this, AllAttendiesActivity::class.java, bundle)
            }
            // The share link is BASE_EVENT_SHARE_URL followed directly by the event id.
            R.id.mShare -> Utils.shareUrl(ApiUtils.BASE_EVENT_SHARE_URL + mModel?.id, this)
        }
    }

    override fun onBackPressed() {
        CommonUtils.backPress(this)
    }

    override fun getEventAttend(isSuccess: Boolean, message: String) {
        // The dialog is hidden and the server's message shown whether or not the request
        // succeeded.
        Utils.hideProgressDialog()
        Utils.showToast(this, message)
        // The member now attends, so the count and the first attendees are asked for again.
        if (isSuccess) {
            getAttendiesApi()
        }
    }

    override fun getAttendiesList(mList: ArrayList<AttendiesList>, total: Int, isLastPage: Boolean) {
        // Example: a total of 12 shows "12" followed by the going string; isLastPage is not used
        // here, since only the first page is ever asked for.
        noOfPeople?.text = "$total ${getString(R.string.going)}"
        mAdapter?.notifyArraylist(mList)
    }
}
