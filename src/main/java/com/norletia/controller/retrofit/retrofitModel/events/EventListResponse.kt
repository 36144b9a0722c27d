/*
 * Reply envelope for one page of events; it has no message field, so any message in the JSON is
 * dropped.
 */
package com.norletia.controller.retrofit.retrofitModel.events

import com.google.gson.annotations.SerializedName

data class EventListResponse(

    @field:SerializedName("code")
    val code: Int? = null,

    @field:SerializedName("data")
    val data: EventData? = null,

    @field:SerializedName("status")
    val status: Boolean? = null
)
