package com.norletia.controller.retrofit.retrofitModel.messageAlert.messageList

import com.google.gson.annotations.SerializedName

/**
 * One page of a list. nextPageUrl is null on the last page.
 */
data class Data(

    @SerializedName("data")
    val data: ArrayList<DataItem?>? = null,

    @SerializedName("next_page_url")
    val nextPageUrl: String? = null
)
