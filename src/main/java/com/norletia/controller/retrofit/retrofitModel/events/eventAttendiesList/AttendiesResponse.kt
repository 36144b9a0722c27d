/*
 * Reply envelope for one page of an event's attendees; like the event list, it maps no message
 * field.
 */
package com.norletia.controller.retrofit.retrofitModel.events.eventAttendiesList

import com.google.gson.annotations.SerializedName

data class AttendiesResponse(

    @field:SerializedName("code")
    val code: Int? = null,

    @field:SerializedName("data")
    val data: AttendiesData? = null,

    @field:SerializedName("status")
    val status: Boolean? = null
)
