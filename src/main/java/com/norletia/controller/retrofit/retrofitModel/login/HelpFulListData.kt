package com.norletia.controller.retrofit.retrofitModel.login

import com.google.gson.annotations.SerializedName

/**
 * One page of helpful numbers. nextPageUrl is null on the last page.
 */
data class HelpFulListData(

    @SerializedName("data")
    val data: ArrayList<HelpFulData?>? = null,

    @SerializedName("next_page_url")
    val nextPageUrl: String? = null
)
