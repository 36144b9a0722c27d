package com.norletia.controller.retrofit.retrofitModel.directory

import com.google.gson.annotations.SerializedName

/**
 * One directory entry. image is a file name under the profile image folder. isExist is the id of
 * the app user linked to the entry, 0 when there is none.
 */
data class DataItem(

    @SerializedName("id")
    val id: Int? = null,

    @SerializedName("name")
    val name: String? = null,

    @SerializedName("description")
    val description: String? = null,

    @SerializedName("dob")
    val dob: String? = null,

    @SerializedName("email")
    val email: String? = null,

    @SerializedName("image")
    val image: String? = null,

    @SerializedName("location")
    val location: String? = null,

    @SerializedName("phone")
    val phone: String? = null,

    @SerializedName("website")
    val website: String? = null,

    @SerializedName("website_pre")
    val websitePre: String? = null,

    @SerializedName("city")
    val city: String? = null,

    @SerializedName("state")
    val state: String? = null,

    @SerializedName("is_exist")
    val isExist: Int? = null,

    @SerializedName("created_at")
    val createdAt: String? = null,

    @SerializedName("updated_at")
    val updatedAt: String? = null
)
