package com.norletia.model.homeModel.socialLinkModel

import com.google.gson.annotations.SerializedName

/**
 * Parsed straight from the "social" reply. icon is a file name under the social upload folder.
 */
class SocialLinksModel {

    @SerializedName("id")
    var id: Int? = null

    @SerializedName("name")
    var name: String? = null

    @SerializedName("icon")
    var icon: String? = null

    @SerializedName("link")
    var link: String? = null
}
