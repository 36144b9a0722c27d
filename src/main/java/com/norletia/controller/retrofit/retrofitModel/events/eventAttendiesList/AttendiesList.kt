package com.norletia.controller.retrofit.retrofitModel.events.eventAttendiesList

import com.google.gson.annotations.SerializedName

/**
 * One attendance record with the member who attends.
 */
data class AttendiesList(

    @field:SerializedName("id")
    val id: Int? = null,

    @field:SerializedName("event_id")
    val eventId: Int? = null,

    @field:SerializedName("user_id")
    val userId: Int? = null,

    @field:SerializedName("user")
    val user: User? = null
)
