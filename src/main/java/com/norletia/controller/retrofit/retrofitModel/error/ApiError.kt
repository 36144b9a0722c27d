package com.norletia.controller.retrofit.retrofitModel.error

import com.google.gson.annotations.SerializedName

/**
 * The "error" object of a failed reply: {"errorMessage": {"message": ["..."]}}. Callers show the
 * first message.
 */
data class ApiError(

    @SerializedName("errorMessage")
    val errorMessage: ErrorMessage? = null
)
