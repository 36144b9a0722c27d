package com.norletia.controller.retrofit.retrofitModel.chat

import com.google.gson.annotations.SerializedName

/**
 * One chat entry: a one-to-one message, a group post or a reply to a post. A picture entry has
 * type "image" and its stored file name in attachment; a text entry has type "text".
 */
data class ChatDataItem(

    @field:SerializedName("id")
    val id: Int? = null,

    @field:SerializedName("sender_id")
    val senderId: Int? = null,

    @field:SerializedName("sender_name")
    val senderName: String? = null,

    @field:SerializedName("message")
    val message: String? = null,

    @field:SerializedName("type")
    val type: String? = null,

    @field:SerializedName("attachment")
    val attachment: String? = null,

    @field:SerializedName("reply_count")
    val replyCount: Int? = null,

    @field:SerializedName("created_at")
    val createdAt: String? = null
)
