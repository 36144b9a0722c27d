package com.norletia.controller.retrofit.retrofitModel.advertisement

import com.google.gson.annotations.SerializedName

/**
 * One advertisement. image is a file name under ApiUtils.BASE_ADVERTISEMENT_URL; link is the
 * address a tap opens.
 */
data class DataItem(

    @SerializedName("id")
    val id: Int? = null,

    @SerializedName("name")
    val name: String? = null,

    @SerializedName("image")
    val image: String? = null,

    @SerializedName("link")
    val link: String? = null
)
