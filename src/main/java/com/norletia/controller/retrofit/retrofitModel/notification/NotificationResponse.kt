/*
 * Gson envelope with only code, status and message; it carries no data payload.
 */
package com.norletia.controller.retrofit.retrofitModel.notification

import com.google.gson.annotations.SerializedName

data class NotificationResponse(

    @SerializedName("code")
    val code: Int? = null,

    @SerializedName("status")
    val status: Boolean? = null,

    @SerializedName("message")
    val message: String? = null
)
