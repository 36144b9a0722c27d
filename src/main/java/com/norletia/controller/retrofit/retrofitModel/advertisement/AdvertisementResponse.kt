package com.norletia.controller.retrofit.retrofitModel.advertisement

import com.google.gson.annotations.SerializedName

/**
 * Owner host "adds": data is a plain list, not a page.
 */
data class AdvertisementResponse(

    @SerializedName("code")
    val code: Int? = null,

    @SerializedName("status")
    val status: Boolean? = null,

    @SerializedName("message")
    val message: String? = null,

    @SerializedName("data")
    val data: ArrayList<DataItem>? = null
)
