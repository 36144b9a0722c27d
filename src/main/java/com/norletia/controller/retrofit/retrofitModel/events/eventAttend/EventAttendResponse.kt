/*
 * Reply to an attend request: only code, status and message are mapped, with no data payload.
 */
package com.norletia.controller.retrofit.retrofitModel.events.eventAttend

import com.google.gson.annotations.SerializedName

data class EventAttendResponse(

    @field:SerializedName("code")
    val code: Int? = null,

    @field:SerializedName("status")
    val status: Boolean? = null,

    @field:SerializedName("message")
    val message: String? = null
)
