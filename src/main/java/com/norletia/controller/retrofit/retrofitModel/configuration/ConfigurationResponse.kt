/*
 * Reply envelope carrying the chapter's page texts in data; any field missing from the JSON is
 * left null, so readers must check each.
 */
package com.norletia.controller.retrofit.retrofitModel.configuration

import com.google.gson.annotations.SerializedName

data class ConfigurationResponse(

    @SerializedName("code")
    val code: Int? = null,

    @SerializedName("status")
    val status: Boolean? = null,

    @SerializedName("message")
    val message: String? = null,

    @SerializedName("data")
    val data: ConfigurationData? = null
)
