/*
 * Gson envelope of the helpful numbers call; data is one HelpFulListData page, whose next page URL
 * is null on the last.
 */
package com.norletia.controller.retrofit.retrofitModel.login

import com.google.gson.annotations.SerializedName

data class HelpFulResponse(

    @SerializedName("code")
    val code: Int? = null,

    @SerializedName("status")
    val status: Boolean? = null,

    @SerializedName("message")
    val message: String? = null,

    @SerializedName("data")
    val data: HelpFulListData? = null
)
