/*
 * Login payload: the session token and the signed-in User, both nullable.
 */
package com.norletia.controller.retrofit.retrofitModel.login

import com.google.gson.annotations.SerializedName

data class LoginData(

    @SerializedName("token")
    val token: String? = null,

    @SerializedName("user")
    val user: User? = null
)
