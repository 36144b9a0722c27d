/*
 * Gson envelope of a password reply with no payload: code, status and message, plus an ApiError
 * object in error; any field may be null.
 */
package com.norletia.controller.retrofit.retrofitModel.password

import com.google.gson.annotations.SerializedName
import com.norletia.controller.retrofit.retrofitModel.error.ApiError

data class Password(

    @SerializedName("code")
    val code: Int? = null,

    @SerializedName("status")
    val status: Boolean? = null,

    @SerializedName("message")
    val message: String? = null,

    @SerializedName("error")
    val error: ApiError? = null
)
