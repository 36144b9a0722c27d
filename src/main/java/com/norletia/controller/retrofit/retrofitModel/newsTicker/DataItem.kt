package com.norletia.controller.retrofit.retrofitModel.newsTicker

import com.google.gson.annotations.SerializedName

/**
 * One news item. date is "yyyy-MM-dd"; image is a file name under the news upload folder.
 */
data class DataItem(

    @SerializedName("id")
    val id: Int? = null,

    @SerializedName("name")
    val name: String? = null,

    @SerializedName("description")
    val description: String? = null,

    @SerializedName("image")
    val image: String? = null,

    @SerializedName("date")
    val date: String? = null,

    @SerializedName("from_time")
    val fromTime: String? = null,

    @SerializedName("to_time")
    val toTime: String? = null,

    @SerializedName("created_at")
    val createdAt: String? = null
)
