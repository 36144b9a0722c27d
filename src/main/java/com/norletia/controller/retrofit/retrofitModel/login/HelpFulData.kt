/*
 * One helpful number entry, a title and its number, filled by Gson.
 */
package com.norletia.controller.retrofit.retrofitModel.login

import com.google.gson.annotations.SerializedName

class HelpFulData {

    @SerializedName("title")
    var title: String? = null

    @SerializedName("number")
    var number: String? = null
}
