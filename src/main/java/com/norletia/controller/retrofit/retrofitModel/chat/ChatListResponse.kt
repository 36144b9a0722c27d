/*
 * Wraps one page of chat entries in the reply envelope; code, status and message may each be
 * absent and then stay null.
 */
package com.norletia.controller.retrofit.retrofitModel.chat

import com.google.gson.annotations.SerializedName

data class ChatListResponse(

    @field:SerializedName("code")
    val code: Int? = null,

    @field:SerializedName("status")
    val status: Boolean? = null,

    @field:SerializedName("message")
    val message: String? = null,

    @field:SerializedName("data")
    val data: ChatListData? = null
)
