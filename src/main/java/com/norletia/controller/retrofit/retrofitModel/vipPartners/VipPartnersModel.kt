package com.norletia.controller.retrofit.retrofitModel.vipPartners

import com.google.gson.annotations.SerializedName

/**
 * One VIP partner page. description is HTML; images are file names under
 * ApiUtils.BASE_VIP_PARTNER_URL.
 */
data class VipPartnersModel(

    @SerializedName("id")
    val id: Int? = null,

    @SerializedName("title")
    val title: String? = null,

    @SerializedName("description")
    val description: String? = null,

    @SerializedName("phone")
    val phone: String? = null,

    @SerializedName("images")
    val images: ArrayList<String>? = null
)
