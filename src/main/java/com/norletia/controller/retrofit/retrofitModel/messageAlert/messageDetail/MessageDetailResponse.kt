/*
 * Gson envelope of one message alert; data reuses the list's DataItem, so a detail screen sees the
 * same fields as a list row.
 */
package com.norletia.controller.retrofit.retrofitModel.messageAlert.messageDetail

import com.norletia.controller.retrofit.retrofitModel.messageAlert.messageList.DataItem
import com.google.gson.annotations.SerializedName

data class MessageDetailResponse(

    @SerializedName("code")
    val code: Int? = null,

    @SerializedName("status")
    val status: Boolean? = null,

    @SerializedName("message")
    val message: String? = null,

    @SerializedName("data")
    val data: DataItem? = null
)
