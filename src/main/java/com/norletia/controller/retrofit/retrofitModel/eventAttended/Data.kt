/*
 * Maps the data object of an attendance reply to its message text.
 */
package com.norletia.controller.retrofit.retrofitModel.eventAttended

import com.google.gson.annotations.SerializedName

data class Data(

    @SerializedName("message")
    val message: String? = null
)
