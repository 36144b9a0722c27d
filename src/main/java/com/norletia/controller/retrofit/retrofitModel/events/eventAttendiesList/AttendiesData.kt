package com.norletia.controller.retrofit.retrofitModel.events.eventAttendiesList

import com.google.gson.annotations.SerializedName

/**
 * One page of an event's attendees. total counts every attendee of the event, not only this page.
 */
data class AttendiesData(

    @field:SerializedName("current_page")
    val currentPage: Int? = null,

    @field:SerializedName("data")
    val data: ArrayList<AttendiesList>? = null,

    @field:SerializedName("next_page_url")
    val nextPageUrl: String? = null,

    @field:SerializedName("total")
    val total: Int? = null
)
