/*
 * Reply envelope whose data holds the helpline text; code, status and message come from the
 * same-named JSON keys and default to null.
 */
package com.norletia.controller.retrofit.retrofitModel.configuration.ownerConfiguration

import com.google.gson.annotations.SerializedName

data class OwnerConfigurationResponse(

    @SerializedName("code")
    val code: Int? = null,

    @SerializedName("status")
    val status: Boolean? = null,

    @SerializedName("message")
    val message: String? = null,

    @SerializedName("data")
    val data: OwnerConfigurationData? = null
)
