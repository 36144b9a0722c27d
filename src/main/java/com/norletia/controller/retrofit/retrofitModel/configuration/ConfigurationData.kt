package com.norletia.controller.retrofit.retrofitModel.configuration

import com.google.gson.annotations.SerializedName

/**
 * The chapter's page texts (HTML), each shown in CommonViewActivity.
 */
data class ConfigurationData(

    @SerializedName("privacy_policy")
    val privacyPolicy: String? = null,

    @SerializedName("tnc")
    val tnc: String? = null,

    @SerializedName("voting")
    val voting: String? = null,

    @SerializedName("about")
    val about: String? = null,

    @SerializedName("torch")
    val torch: String? = null
)
