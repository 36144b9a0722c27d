package com.norletia.controller.retrofit.retrofitModel.chat

import com.google.gson.annotations.SerializedName

/**
 * Reply to a sent message, post or reply: data is the entry as stored.
 */
data class SendChatResponse(

    @field:SerializedName("code")
    val code: Int? = null,

    @field:SerializedName("status")
    val status: Boolean? = null,

    @field:SerializedName("message")
    val message: String? = null,

    @field:SerializedName("data")
    val data: ChatDataItem? = null
)
