package com.norletia.controller.retrofit.retrofitModel.guest

import com.google.gson.annotations.SerializedName

/**
 * A guest feature tile. GuestHomeActivity adds two fixed tiles of its own (Contact Us, Vip
 * Partners) with only id and name. image is a file name under ApiUtils.BASE_GUEST_USER_URL; link
 * is the address the tile opens.
 */
class GuestHomeModel {

    @SerializedName("id")
    var id: Int? = null

    @SerializedName("name")
    var name: String? = null

    @SerializedName("image")
    var image: String? = null

    @SerializedName("link")
    var link: String? = null
}
