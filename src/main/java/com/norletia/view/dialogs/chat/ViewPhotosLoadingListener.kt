/*
 * Handles viewPhotos loads with the same behaviour as ViewAttachmentLoadingListener: progress is
 * shown while loading, the loaded bitmap on success, and the no_file_found placeholder on failure
 * or cancellation.
 */
package com.norletia.view.dialogs.chat

import android.graphics.Bitmap
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import com.norletia.R
import com.nostra13.universalimageloader.core.assist.FailReason
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener

/**
 * Each callback sets both views' visibility, so the progress layout and the image are never
 * visible together after a callback.
 */
class ViewPhotosLoadingListener(private val mProgressLay: LinearLayout, private val mImageview: ImageView) : ImageLoadingListener {

    override fun onLoadingStarted(imageUri: String?, view: View?) {
        mProgressLay.visibility = View.VISIBLE
        mImageview.visibility = View.GONE
    }

    override fun onLoadingFailed(imageUri: String?, view: View?, failReason: FailReason?) {
        mProgressLay.visibility = View.GONE
        mImageview.visibility = View.VISIBLE
        mImageview.setImageResource(R.drawable.no_file_found)
    }

    /**
     * loadedImage is nullable here and is passed straight to setImageBitmap.
     */
    override fun onLoadingComplete(imageUri: String?, view: View?, loadedImage: Bitmap?) {
        mProgressLay.visibility = View.GONE
        mImageview.visibility = View.VISIBLE
        mImageview.setImageBitmap(loadedImage)
    }

    /**
     * A cancelled load falls back to the same placeholder as a failed one.
     */
    override fun onLoadingCancelled(imageUri: String?, view: View?) {
        mImageview.setImageResource(R.drawable.no_file_found)
        mImageview.visibility = View.VISIBLE
        mProgressLay.visibility = View.GONE
    }
}
