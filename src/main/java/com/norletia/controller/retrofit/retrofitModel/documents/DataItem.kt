package com.norletia.controller.retrofit.retrofitModel.documents

import com.google.gson.annotations.SerializedName

/**
 * A document category (id, name) or a document (also file, type and category_id). file is a file
 * name under ApiUtils.BASE_DOCUMENT_URL or a full address.
 */
data class DataItem(

    @SerializedName("id")
    val id: Int? = null,

    @SerializedName("name")
    val name: String? = null,

    @SerializedName("file")
    val file: String? = null,

    @SerializedName("type")
    val type: String? = null,

    @SerializedName("category_id")
    val documentCategoryId: Int? = null,

    @SerializedName("created_at")
    val createdAt: String? = null
)
