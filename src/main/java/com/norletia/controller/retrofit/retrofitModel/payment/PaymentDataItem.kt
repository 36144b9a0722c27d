package com.norletia.controller.retrofit.retrofitModel.payment

import com.google.gson.annotations.SerializedName

/**
 * One donation link as the server sends it.
 */
data class PaymentDataItem(

    @field:SerializedName("id")
    val id: Int? = null,

    @field:SerializedName("name")
    val name: String? = null,

    @field:SerializedName("link")
    val link: String? = null
)
