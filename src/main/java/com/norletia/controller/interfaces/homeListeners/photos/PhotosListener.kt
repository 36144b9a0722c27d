/*
 * Callback for one page of photos, with server message and last-page flag.
 */
package com.norletia.controller.interfaces.homeListeners.photos

import com.norletia.controller.retrofit.retrofitModel.photos.DataItem

interface PhotosListener {
    fun getPhotosListener(mMessage: String, mArraylist: ArrayList<DataItem>, isLastPage: Boolean)
}
