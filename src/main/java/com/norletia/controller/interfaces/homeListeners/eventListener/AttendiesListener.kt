package com.norletia.controller.interfaces.homeListeners.eventListener

import com.norletia.controller.retrofit.retrofitModel.events.eventAttendiesList.AttendiesList

interface AttendiesListener {
    /**
     * total counts every attendee of the event; isLastPage is true when no page follows.
     */
    fun getAttendiesList(mList: ArrayList<AttendiesList>, total: Int, isLastPage: Boolean)
}
