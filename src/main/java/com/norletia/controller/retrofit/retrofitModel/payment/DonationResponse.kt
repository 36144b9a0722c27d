package com.norletia.controller.retrofit.retrofitModel.payment

import com.google.gson.annotations.SerializedName

/**
 * Reply of the charge call. The message is shown as it is, whether the charge went through or was
 * declined.
 */
data class DonationResponse(

    @field:SerializedName("code")
    val code: Int? = null,

    @field:SerializedName("status")
    val status: Boolean? = null,

    @field:SerializedName("message")
    val message: String? = null
)
