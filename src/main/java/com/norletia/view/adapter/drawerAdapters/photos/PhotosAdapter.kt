/*
 * Shows photos from a nullable list of DataItem in a RecyclerView, loading each item's link into
 * an ImageView through the shared ImageLoader. onBindViewHolder hands the link to getImageUrl,
 * which switches the row between a progress layout and the image during loading. Binding also sets
 * a tap on the image that passes the link to the AttachmentDialog's viewPhotos. The adapter only
 * reads the list; it never replaces or changes it.
 */
package com.norletia.view.adapter.drawerAdapters.photos

import android.app.Activity
import android.graphics.Bitmap
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout

import androidx.recyclerview.widget.RecyclerView

import com.norletia.R
import com.norletia.controller.retrofit.retrofitModel.photos.DataItem
import com.norletia.controller.utils.Utils
import com.norletia.view.dialogs.chat.AttachmentDialog
import com.nostra13.universalimageloader.core.DisplayImageOptions
import com.nostra13.universalimageloader.core.ImageLoader
import com.nostra13.universalimageloader.core.assist.FailReason
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener

class PhotosAdapter(
    private val mActivity: Activity,
    private val mArrayList: ArrayList<DataItem>?,
    private val mAttachmentDialog: AttachmentDialog?
) : RecyclerView.Adapter<PhotosAdapter.ViewHolder>() {

    // image loader
    private var imageLoader: ImageLoader? = Utils.getImageLoader(mActivity)
    /**
     * The loader and display options come from Utils once per adapter and serve every row; a null
     * loader means no image is requested.
     */
    private var imgDisplayOptions: DisplayImageOptions? = Utils.getDisplayImageOptions()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.list_item_photos, parent, false)
        return ViewHolder(view)
    }

    override fun getItemCount(): Int {
        // The list is forced with !!, so a non-null list is required here even though the
        // constructor accepts null.
        return mArrayList!!.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // The safe calls let binding go on with a null item; the link is still turned into text
        // and passed on.
        val item = mArrayList?.get(position)

        //get image
        getImageUrl(holder, item?.link.toString())

        holder.mImg.setOnClickListener {
            // view photos
            if (item?.link.toString() != "") {
                // The dialog is asked to show the photo only when the link's text is not empty,
                // and a null dialog makes the tap do nothing.
                mAttachmentDialog?.viewPhotos(item?.link.toString())
            }
        }
    }

    // view holder
    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var mImg = itemView.findViewById(R.id.mImg) as ImageView
        /**
         * This layout holds the progress indicator that replaces the image while it loads.
         */
        var mProgressBarLay = itemView.findViewById(R.id.mProgressBarLay) as LinearLayout
    }

    // for image view
    private fun getImageUrl(holder: ViewHolder, url: String) {
        // Loading start hides the image and shows the progress layout; completion, failure and
        // cancellation each reverse that, so the image view is always visible once loading ends.
        imageLoader?.displayImage(url, holder.mImg, imgDisplayOptions,
            object : ImageLoadingListener {
                override fun onLoadingStarted(imageUri: String, view: View) {
                    holder.mProgressBarLay.visibility = View.VISIBLE
                    holder.mImg.visibility = View.GONE
                }

                override fun onLoadingFailed(
                    imageUri: String, view: View,
                    failReason: FailReason
                ) {
                    holder.mProgressBarLay.visibility = View.GONE
                    holder.mImg.visibility = View.VISIBLE
                    // Failure and cancellation both fall back to the same bg_park_springs_black
                    // drawable.
                    holder.mImg.setImageResource(R.drawable.bg_park_springs_black)
                }

                override fun onLoadingComplete(
                    imageUri: String, view: View,
                    loadedImage: Bitmap
                ) {
                    holder.mProgressBarLay.visibility = View.GONE
                    holder.mImg.visibility = View.VISIBLE
                    holder.mImg.setImageBitmap(loadedImage)
                }

                override fun onLoadingCancelled(imageUri: String, view: View) {
                    holder.mProgressBarLay.visibility = View.GONE
                    holder.mImg.visibility = View.VISIBLE
                    holder.mImg.setImageResource(R.drawable.bg_park_springs_black)
                }
            })
    }
}
