package com.norletia.controller.retrofit.retrofitModel.login

import com.google.gson.annotations.SerializedName

/**
 * A home or drawer tile. id is one of the permission_id_* string values.
 */
class PermissionItem {

    @SerializedName("id")
    var id: Int? = null

    @SerializedName("name")
    var name: String? = null
}
