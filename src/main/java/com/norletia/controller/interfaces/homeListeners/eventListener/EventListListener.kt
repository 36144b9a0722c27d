package com.norletia.controller.interfaces.homeListeners.eventListener

import com.norletia.controller.retrofit.retrofitModel.events.EventItem

interface EventListListener {
    /**
     * isLastPage is true when the server has no page after this one.
     */
    fun getEventList(mList: ArrayList<EventItem>, isLastPage: Boolean)
}
