package com.norletia.controller.retrofit.retrofitModel.requestAccount

import com.google.gson.annotations.SerializedName

/**
 * Register reply data: the server's text in "scalar".
 */
data class Data(

    @SerializedName("scalar")
    val scalar: String? = null
)
