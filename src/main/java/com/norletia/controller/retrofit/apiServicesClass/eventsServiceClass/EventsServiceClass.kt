/*
 * Loads pages of upcoming or past events, records attendance at an event and loads pages of an
 * event's attendees, each with a bearer header built from ApiConstant.BEARER_TOKEN and the stored
 * token. Each reply is reshaped for its own listener: an event page with a last-page flag, a
 * success flag with a message, or an attendee page with a total count. The arguments of each
 * request are kept in fields and, when a request fails in transport, mApiType records which one
 * failed. getNetworkListener then sends it again when the user presses retry on the no-internet
 * dialog. Listeners must be set before replies come back, or the result is dropped.
 */
package com.norletia.controller.retrofit.apiServicesClass.eventsServiceClass

import android.app.Activity
import com.norletia.R
import com.norletia.controller.interfaces.homeListeners.eventListener.AttendiesListener
import com.norletia.controller.interfaces.homeListeners.eventListener.EventAttendListener
import com.norletia.controller.interfaces.homeListeners.eventListener.EventListListener
import com.norletia.controller.interfaces.networkListener.NetworkListener
import com.norletia.controller.retrofit.parametersConstants.ApiConstant
import com.norletia.controller.retrofit.retrofitClientUtils.ApiUtils
import com.norletia.controller.retrofit.retrofitInterface.ApiServiceInterface
import com.norletia.controller.retrofit.retrofitModel.events.EventItem
import com.norletia.controller.retrofit.retrofitModel.events.EventListResponse
import com.norletia.controller.retrofit.retrofitModel.events.eventAttend.EventAttendResponse
import com.norletia.controller.retrofit.retrofitModel.events.eventAttendiesList.AttendiesList
import com.norletia.controller.retrofit.retrofitModel.events.eventAttendiesList.AttendiesResponse
import com.norletia.controller.sharedPreferences.PrefData
import com.norletia.controller.utils.NetworkConnectionUtil
import com.norletia.controller.utils.Utils
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Runs the event calls for one Activity: a page of upcoming or past events, attending an event,
 * and a page of an event's attendees. Each result goes to the listener registered for it.
 */
class EventsServiceClass(val mActivity: Activity) : NetworkListener {
    /**
     * Set once in init from ApiUtils.apiService; requests go through it with ?., so a null service
     * sends nothing.
     */
    private var mApiServiceInterface: ApiServiceInterface? = null
    private var mEventListListener: EventListListener? = null
    private var mEventAttendListener: EventAttendListener? = null
    private var mAttendiesListener: AttendiesListener? = null
    /**
     * Names the last request to fail in transport: "eventList", "eventAttend" or "eventAttendies";
     * until a failure sets it, no branch of the retry matches and a press does nothing.
     */
    private var mApiType: String = ""
    /**
     * Last arguments, kept only so getNetworkListener can re-send the request that failed.
     */
    private var mLimit: String = ""
    private var mPage: String = ""
    /**
     * mType is written only by getEventsList and mId only by the two event-id calls; e.g. after
     * getEventsList("10","1","past") and then getEventAttendies("7","20","3"), mLimit and mPage
     * hold "20" and "3" while mType still holds "past".
     */
    private var mType: String = ""
    private var mId: String = ""

    /**
     * Passes itself to NetworkConnectionUtil so the no-internet dialog can call getNetworkListener
     * back.
     */
    init {
        mApiServiceInterface = ApiUtils.apiService
        NetworkConnectionUtil.getNetworkListener(this)
    }

    //GET EVENTS API, type is "upcoming" or "past"
    fun getEventsList(limit: String, page: String, type: String) {
        // Stored before sending, so a retry repeats the same page and type.
        mLimit = limit
        mPage = page
        mType = type
        val bearerToken = PrefData.getStringPrefs(mActivity, "key_bearer_token", "")
        mApiServiceInterface?.getEventsApi("${ApiConstant.BEARER_TOKEN} $bearerToken", limit, page, type)
            ?.enqueue(object : Callback<EventListResponse> {
                override fun onResponse(
                    call: Call<EventListResponse>,
                    response: Response<EventListResponse>
                ) {
                    val body = response.body()
                    val mEventList: ArrayList<EventItem> = ArrayList()
                    // Success needs code 200 and status true; the page is last when nextPageUrl is
                    // null, e.g. a full page of 10 with nextPageUrl null still gives isLastPage
                    // true, and a null data list gives an empty page.
                    if (body != null && body.code == 200 && body.status == true) {
                        mEventList.addAll(body.data?.data ?: ArrayList())
                        mEventListListener?.getEventList(mEventList, body.data?.nextPageUrl == null)
                    } else {
                        // An error reply ends the paging with an empty page.
                        mEventListListener?.getEventList(mEventList, true)
                    }
                }

                override fun onFailure(call: Call<EventListResponse>, t: Throwable) {
                    call.cancel()
                    mActivity.runOnUiThread {
                        Utils.hideProgressDialog()
                    }
                    // Set only here, after the arguments were stored on sending, so the retry
                    // pairs this request type with the latest stored limit, page, type and id.
                    mApiType = "eventList"
                    mActivity.runOnUiThread {
                        NetworkConnectionUtil.showInternetDialog(mActivity, false, true)
                    }
                }
            })
    }

    //ATTEND EVENT API
    fun getEventAttend(eventId: String) {
        // Kept for a retry; getEventAttendies writes the same field.
        mId = eventId
        val bearerToken = PrefData.getStringPrefs(mActivity, "key_bearer_token", "")
        mApiServiceInterface?.getEventAttendApi("${ApiConstant.BEARER_TOKEN} $bearerToken", eventId)
            ?.enqueue(object : Callback<EventAttendResponse> {
                override fun onResponse(
                    call: Call<EventAttendResponse>,
                    response: Response<EventAttendResponse>
                ) {
                    val body = response.body()
                    // Success hands on true with the server's message; any other reply hands on
                    // false with the server's message, or the oops string when there is no body,
                    // as for an HTTP error status.
                    if (body != null && body.code == 200 && body.status == true) {
                        mEventAttendListener?.getEventAttend(true, body.message.toString())
                    } else {
                        mEventAttendListener?.getEventAttend(
                            false,
                            body?.message ?: mActivity.getString(R.string.oops_something_went_Wrong)
                        )
                    }
                }

                override fun onFailure(call: Call<EventAttendResponse>, t: Throwable) {
                    call.cancel()
                    mActivity.runOnUiThread {
                        Utils.hideProgressDialog()
                    }
                    mApiType = "eventAttend"
                    mActivity.runOnUiThread {
                        NetworkConnectionUtil.showInternetDialog(mActivity, false, true)
                    }
                }
            })
    }

    //GET EVENT ATTENDEES API
    fun getEventAttendies(eventId: String, limit: String, page: String) {
        // Overwrites mId, mLimit and mPage, the same fields a getEventsList or getEventAttend
        // retry reads.
        mId = eventId
        mLimit = limit
        mPage = page
        val bearerToken = PrefData.getStringPrefs(mActivity, "key_bearer_token", "")
        mApiServiceInterface?.getEventAttendiesApi("${ApiConstant.BEARER_TOKEN} $bearerToken", eventId, limit, page)
            ?.enqueue(object : Callback<AttendiesResponse> {
                override fun onResponse(
                    call: Call<AttendiesResponse>,
                    response: Response<AttendiesResponse>
                ) {
                    val body = response.body()
                    val mAttendiesList: ArrayList<AttendiesList> = ArrayList()
                    // total falls back to 0 when missing; e.g. data.total 45 with nextPageUrl set
                    // gives (page, 45, false), while an error reply gives (empty, 0, true), which
                    // ends the paging.
                    if (body != null && body.code == 200 && body.status == true) {
                        mAttendiesList.addAll(body.data?.data ?: ArrayList())
                        mAttendiesListener?.getAttendiesList(
                            mAttendiesList,
                            body.data?.total ?: 0,
                            body.data?.nextPageUrl == null
                        )
                    } else {
                        mAttendiesListener?.getAttendiesList(mAttendiesList, 0, true)
                    }
                }

                override fun onFailure(call: Call<AttendiesResponse>, t: Throwable) {
                    call.cancel()
                    mActivity.runOnUiThread {
                        Utils.hideProgressDialog()
                    }
                    mApiType = "eventAttendies"
                    mActivity.runOnUiThread {
                        NetworkConnectionUtil.showInternetDialog(mActivity, false, true)
                    }
                }
            })
    }

    /**
     * Replaces the previous listener; null stops delivery of event pages.
     */
    fun getEventListListener(mEventListListener: EventListListener?) {
        this.mEventListListener = mEventListListener
    }

    fun getEventAttendListener(mEventAttendListener: EventAttendListener?) {
        this.mEventAttendListener = mEventAttendListener
    }

    fun getAttendiesListener(mAttendiesListener: AttendiesListener?) {
        this.mAttendiesListener = mAttendiesListener
    }

    // Re-runs the request that failed last
    override fun getNetworkListener(isEventClick: Boolean) {
        // Acts only on a retry press; the when matches mApiType and repeats that call with the
        // stored fields, and mApiType stays set, so a later press repeats it again.
        if (isEventClick) {
            when (mApiType) {
                "eventList" -> getEventsList(mLimit, mPage, mType)
                "eventAttend" -> getEventAttend(mId)
                "eventAttendies" -> getEventAttendies(mId, mLimit, mPage)
            }
        }
    }
}
