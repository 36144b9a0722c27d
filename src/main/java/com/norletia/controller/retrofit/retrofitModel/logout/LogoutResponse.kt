/*
 * Gson envelope of the logout reply, with no payload: only code, status and message.
 */
package com.norletia.controller.retrofit.retrofitModel.logout

import com.google.gson.annotations.SerializedName

data class LogoutResponse(

    @SerializedName("code")
    val code: Int? = null,

    @SerializedName("status")
    val status: Boolean? = null,

    @SerializedName("message")
    val message: String? = null
)
