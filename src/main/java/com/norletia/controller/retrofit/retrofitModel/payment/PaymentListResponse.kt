/*
 * Donation link list reply; it has no message field, and its data list carries no paging.
 */
package com.norletia.controller.retrofit.retrofitModel.payment

import com.google.gson.annotations.SerializedName

data class PaymentListResponse(

    @field:SerializedName("code")
    val code: Int? = null,

    @field:SerializedName("data")
    val data: ArrayList<PaymentDataItem>? = null,

    @field:SerializedName("status")
    val status: Boolean? = null
)
