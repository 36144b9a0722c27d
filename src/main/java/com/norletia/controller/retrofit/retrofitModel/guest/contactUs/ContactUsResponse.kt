/*
 * Gson envelope of the contact-us reply; unlike most envelopes its data is plain text, and any
 * missing field stays null.
 */
package com.norletia.controller.retrofit.retrofitModel.guest.contactUs

import com.google.gson.annotations.SerializedName

data class ContactUsResponse(

    @SerializedName("code")
    val code: Int? = null,

    @SerializedName("status")
    val status: Boolean? = null,

    @SerializedName("message")
    val message: String? = null,

    @SerializedName("data")
    val data: String? = null
)
