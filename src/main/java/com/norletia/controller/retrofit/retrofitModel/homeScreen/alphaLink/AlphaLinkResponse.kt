/*
 * Gson envelope of the link list; data holds one page of DataItem entries and the next page's URL.
 */
package com.norletia.controller.retrofit.retrofitModel.homeScreen.alphaLink

import com.google.gson.annotations.SerializedName

data class AlphaLinkResponse(

    @SerializedName("code")
    val code: Int? = null,

    @SerializedName("status")
    val status: Boolean? = null,

    @SerializedName("message")
    val message: String? = null,

    @SerializedName("data")
    val data: Data? = null
)
