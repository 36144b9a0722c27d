/*
 * Maps the "message" array inside errorMessage; it may be null or empty.
 */
package com.norletia.controller.retrofit.retrofitModel.error

import com.google.gson.annotations.SerializedName

data class ErrorMessage(

    @SerializedName("message")
    val message: ArrayList<String>? = null
)
