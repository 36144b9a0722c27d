/*
 * Maps a configuration data object; only its "helpline" key is read, and Gson ignores any other
 * keys.
 */
package com.norletia.controller.retrofit.retrofitModel.configuration.ownerConfiguration

import com.google.gson.annotations.SerializedName

data class OwnerConfigurationData(

    /** Helpline page text (HTML). */
    @SerializedName("helpline")
    val helpline: String? = null
)
