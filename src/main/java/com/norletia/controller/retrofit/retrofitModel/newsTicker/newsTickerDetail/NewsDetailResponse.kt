/*
 * Gson envelope of a single news item; data reuses the list's DataItem, so date, time range and
 * image file name match the list rows.
 */
package com.norletia.controller.retrofit.retrofitModel.newsTicker.newsTickerDetail

import com.norletia.controller.retrofit.retrofitModel.newsTicker.DataItem
import com.google.gson.annotations.SerializedName

data class NewsDetailResponse(

    @SerializedName("code")
    val code: Int? = null,

    @SerializedName("status")
    val status: Boolean? = null,

    @SerializedName("message")
    val message: String? = null,

    @SerializedName("data")
    val data: DataItem? = null
)
