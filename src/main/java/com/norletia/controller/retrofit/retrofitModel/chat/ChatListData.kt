package com.norletia.controller.retrofit.retrofitModel.chat

import com.google.gson.annotations.SerializedName

/**
 * One page of chat entries, newest first. next_page_url is null on the last page.
 */
data class ChatListData(

    @field:SerializedName("current_page")
    val currentPage: Int? = null,

    @field:SerializedName("data")
    val data: ArrayList<ChatDataItem>? = null,

    @field:SerializedName("next_page_url")
    val nextPageUrl: String? = null,

    @field:SerializedName("total")
    val total: Int? = null
)
