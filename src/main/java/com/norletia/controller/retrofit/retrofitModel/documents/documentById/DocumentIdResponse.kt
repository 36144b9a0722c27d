/*
 * Reply envelope for a single document; data reuses the list's DataItem, so its file may be a bare
 * name under the document base URL or a full address.
 */
package com.norletia.controller.retrofit.retrofitModel.documents.documentById

import com.norletia.controller.retrofit.retrofitModel.documents.DataItem
import com.google.gson.annotations.SerializedName

data class DocumentIdResponse(

    @SerializedName("code")
    val code: Int? = null,

    @SerializedName("status")
    val status: Boolean? = null,

    @SerializedName("message")
    val message: String? = null,

    @SerializedName("data")
    val data: DataItem? = null
)
