/*
 * Gson envelope of the social links call; data is parsed directly into a SocialLinksModel list,
 * with no paging wrapper around it.
 */
package com.norletia.controller.retrofit.retrofitModel.socialLinks

import com.norletia.model.homeModel.socialLinkModel.SocialLinksModel
import com.google.gson.annotations.SerializedName

data class SocialLinksResponse(

    @SerializedName("code")
    val code: Int? = null,

    @SerializedName("status")
    val status: Boolean? = null,

    @SerializedName("message")
    val message: String? = null,

    @SerializedName("data")
    val data: ArrayList<SocialLinksModel>? = null
)
