/*
 * Gson envelope of the home call; data is parsed straight into the shared User model, the same
 * class the login and profile replies use.
 */
package com.norletia.controller.retrofit.retrofitModel.homeScreen.homeResponse

import com.norletia.controller.retrofit.retrofitModel.login.User
import com.google.gson.annotations.SerializedName

data class HomeResponse(

    @SerializedName("code")
    val code: Int? = null,

    @SerializedName("status")
    val status: Boolean? = null,

    @SerializedName("message")
    val message: String? = null,

    @SerializedName("data")
    val data: User? = null
)
