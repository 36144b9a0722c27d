/*
 * Reply envelope for marking an event attended; besides the usual code, status, message and data,
 * a failed reply may carry an error object whose first message callers show.
 */
package com.norletia.controller.retrofit.retrofitModel.eventAttended

import com.google.gson.annotations.SerializedName
import com.norletia.controller.retrofit.retrofitModel.error.ApiError

data class EventAttendedResponse(

    @SerializedName("code")
    val code: Int? = null,

    @SerializedName("status")
    val status: Boolean? = null,

    @SerializedName("message")
    val message: String? = null,

    @SerializedName("data")
    val data: Data? = null,

    @SerializedName("error")
    val error: ApiError? = null
)
