/*
 * One named link from the list page as Gson maps it; timestamps stay as the server's text, and any
 * missing key gives null.
 */
package com.norletia.controller.retrofit.retrofitModel.homeScreen.alphaLink

import com.google.gson.annotations.SerializedName

data class DataItem(

    @SerializedName("id")
    val id: Int? = null,

    @SerializedName("name")
    val name: String? = null,

    @SerializedName("link")
    val link: String? = null,

    @SerializedName("created_at")
    val createdAt: String? = null,

    @SerializedName("updated_at")
    val updatedAt: String? = null
)
