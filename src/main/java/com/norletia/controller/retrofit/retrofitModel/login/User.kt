package com.norletia.controller.retrofit.retrofitModel.login

import com.google.gson.annotations.SerializedName

/**
 * The member account. It comes from login, user/get and user/update, and PrefData keeps it as JSON
 * under "key_user_detail_model". profileImage is a file name under the profile image folder.
 * isLogin and isNotify hold "1" or "0".
 */
class User {

    @SerializedName("id")
    var id: Int? = null

    @SerializedName("first_name")
    var firstName: String? = null

    @SerializedName("last_name")
    var lastName: String? = null

    @SerializedName("email")
    var email: String? = null

    @SerializedName("mobile")
    var mobile: String? = null

    @SerializedName("dob")
    var dob: String? = null

    @SerializedName("address")
    var address: String? = null

    @SerializedName("alpha_id")
    var alphaId: String? = null

    @SerializedName("city")
    var city: String? = null

    @SerializedName("state")
    var state: String? = null

    @SerializedName("website")
    var website: String? = null

    @SerializedName("description")
    var description: String? = null

    @SerializedName("profile_image")
    var profileImage: String? = null

    @SerializedName("lifetime_number")
    var lifetimeNumber: String? = null

    @SerializedName("role")
    var role: String? = null

    @SerializedName("status")
    var status: String? = null

    @SerializedName("is_login")
    var isLogin: String? = null

    @SerializedName("is_notify")
    var isNotify: String? = null

    @SerializedName("email_verified_at")
    var emailVerifiedAt: String? = null

    @SerializedName("created_at")
    var createdAt: String? = null

    @SerializedName("updated_at")
    var updatedAt: String? = null
}
