package com.norletia.controller.retrofit.retrofitModel.messageAlert.messageList

import com.google.gson.annotations.SerializedName

/**
 * One message alert, member or guest. image is a file name under the message upload folder.
 */
data class DataItem(

    @SerializedName("id")
    val id: Int? = null,

    @SerializedName("name")
    val name: String? = null,

    @SerializedName("details")
    val details: String? = null,

    @SerializedName("image")
    val image: String? = null,

    @SerializedName("roles")
    val roles: String? = null,

    @SerializedName("created_at")
    val createdAt: String? = null
)
