package com.norletia.controller.retrofit.retrofitModel.chat

import com.google.gson.annotations.SerializedName

/**
 * media is the stored file's name, which a message then carries as its attachment.
 */
data class UploadMediaData(

    @field:SerializedName("media")
    val media: String? = null
)
