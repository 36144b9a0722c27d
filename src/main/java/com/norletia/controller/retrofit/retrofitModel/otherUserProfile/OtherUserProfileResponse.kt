/*
 * Gson envelope of another member's profile; data is the same User model stored for the signed-in
 * member, with every account field.
 */
package com.norletia.controller.retrofit.retrofitModel.otherUserProfile

import com.norletia.controller.retrofit.retrofitModel.login.User
import com.google.gson.annotations.SerializedName

data class OtherUserProfileResponse(

    @SerializedName("code")
    val code: Int? = null,

    @SerializedName("status")
    val status: Boolean? = null,

    @SerializedName("message")
    val message: String? = null,

    @SerializedName("data")
    val data: User? = null
)
