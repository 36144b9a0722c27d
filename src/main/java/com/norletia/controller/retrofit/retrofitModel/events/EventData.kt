package com.norletia.controller.retrofit.retrofitModel.events

import com.google.gson.annotations.SerializedName

/**
 * One page of events. A null nextPageUrl marks the last page.
 */
data class EventData(

    @field:SerializedName("current_page")
    val currentPage: Int? = null,

    @field:SerializedName("data")
    val data: ArrayList<EventItem>? = null,

    @field:SerializedName("next_page_url")
    val nextPageUrl: String? = null,

    @field:SerializedName("total")
    val total: Int? = null
)
