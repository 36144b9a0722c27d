package com.norletia.controller.retrofit.retrofitModel.events.eventAttendiesList

import com.google.gson.annotations.SerializedName

/**
 * The attending member. profile_image is a file name under the profile image uploads folder.
 */
data class User(

    @field:SerializedName("id")
    val id: Int? = null,

    @field:SerializedName("first_name")
    val f_name: String? = null,

    @field:SerializedName("last_name")
    val l_name: String? = null,

    @field:SerializedName("profile_image")
    val profile_image: String? = null
)
