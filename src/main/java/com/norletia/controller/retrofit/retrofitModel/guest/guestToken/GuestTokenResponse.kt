/*
 * Gson envelope with only code, status and message, each null when the reply leaves it out.
 */
package com.norletia.controller.retrofit.retrofitModel.guest.guestToken

import com.google.gson.annotations.SerializedName

data class GuestTokenResponse(

    @SerializedName("code")
    val code: Int? = null,

    @SerializedName("status")
    val status: Boolean? = null,

    @SerializedName("message")
    val message: String? = null
)
