/*
 * Reply envelope for one page of document categories or documents; paging stops once
 * data.nextPageUrl comes back null.
 */
package com.norletia.controller.retrofit.retrofitModel.documents

import com.google.gson.annotations.SerializedName

data class DocumentListResponse(

    @SerializedName("code")
    val code: Int? = null,

    @SerializedName("status")
    val status: Boolean? = null,

    @SerializedName("message")
    val message: String? = null,

    @SerializedName("data")
    val data: Data? = null
)
