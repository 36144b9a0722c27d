/*
 * Lists directory entries with a name, location and picture, and passes row taps to a
 * DirectoryViewClickListener set through getDirectoryClick. onBindViewHolder either shows a
 * placeholder at once or builds a URL for getImageUrl, whose ImageLoader callbacks switch between
 * a progress layout and the image view. Holders are reused, so each path sets the visibility of
 * both views, and a row does not keep the loading state of the entry it showed before.
 * updateArraylist replaces the data and redraws all rows.
 */
package com.norletia.view.adapter.homeAdapters

import android.app.Activity
import android.graphics.Bitmap
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.norletia.R
import com.norletia.controller.interfaces.homeListeners.directory.DirectoryViewClickListener
import com.norletia.controller.utils.Utils
import com.norletia.model.homeModel.directoryModel.DirectoryModel
import com.nostra13.universalimageloader.core.DisplayImageOptions
import com.nostra13.universalimageloader.core.ImageLoader
import com.nostra13.universalimageloader.core.assist.FailReason
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener

class DirectoryAdapter(private val mActivity: Activity, private var mArrayList: ArrayList<DirectoryModel>) :
        RecyclerView.Adapter<DirectoryAdapter.ViewHolder>(){

    private var tempAr : ArrayList<DirectoryModel> = mArrayList
    /**
     * Both come from Utils when the adapter is built. If getImageLoader returns null, getImageUrl
     * does nothing and the row's views are left as they were.
     */
    private var imageLoader: ImageLoader? = Utils.getImageLoader(mActivity)
    private var imgDisplayOptions: DisplayImageOptions? = Utils.getDisplayImageOptions()

    /**
     * This stays null until getDirectoryClick is called, so the safe call drops any tap made
     * before then.
     */
    private var mDirectoryClickListener : DirectoryViewClickListener? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.list_item_directory, parent, false))
    }

    override fun getItemCount(): Int {
        return mArrayList.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val mModel = mArrayList[position]

        // The lambda captures mModel, so the listener receives the entry this holder was last
        // bound to.
        holder.mDirectoryLay.setOnClickListener {
            mDirectoryClickListener?.getDirectoryClick(mModel)
        }

        holder.mName.text = mModel.name
        holder.mAddress.text = mModel.location

        // The picture URL is a fixed upload path with the model's image name appended. For
        // example, an image value of a.jpg gives that path ending in a.jpg.
        if (mModel.image != null)
            getImageUrl(holder, "https://app.example/public/uploads/user/profile_image/" + mModel.image!!)
        else{
            // With no image name, the progress layout is hidden and the placeholder is shown
            // directly. This undoes any loading state left from an earlier binding of this holder.
            holder.mProgressLay.visibility = View.GONE
            holder.mImage.visibility = View.VISIBLE
            holder.mImage.setImageResource(R.drawable.dummy_user)
        }
    }

    private fun getImageUrl(holder: ViewHolder, url: String) {
        if (imageLoader != null) {
            // Progress is reported through this listener. Only onLoadingComplete shows the
            // downloaded bitmap, while failure and cancellation both fall back to the dummy_user
            // drawable.
            imageLoader!!.displayImage(url, holder.mImage, imgDisplayOptions, object : ImageLoadingListener {
                override fun onLoadingStarted(imageUri: String, view: View) {
                    // While loading, the image view is hidden behind the progress layout until one
                    // of the other three callbacks shows it again.
                    holder.mProgressLay.visibility = View.VISIBLE
                    holder.mImage.visibility = View.GONE
                }

                override fun onLoadingFailed(imageUri: String, view: View, failReason: FailReason) {
                    holder.mProgressLay.visibility = View.GONE
                    holder.mImage.visibility = View.VISIBLE
                    holder.mImage.setImageResource(R.drawable.dummy_user)
                }

                override fun onLoadingComplete(imageUri: String, view: View, loadedImage: Bitmap) {
                    holder.mProgressLay.visibility = View.GONE
                    holder.mImage.visibility = View.VISIBLE
                    holder.mImage.setImageBitmap(loadedImage)
                }

                override fun onLoadingCancelled(imageUri: String, view: View) {
                    holder.mProgressLay.visibility = View.GONE
                    holder.mImage.visibility = View.VISIBLE
                    holder.mImage.setImageResource(R.drawable.dummy_user)
                }
            })
        }
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val mDirectoryLay : LinearLayout = itemView.findViewById(R.id.mDirectoryLay)
        val mImage : ImageView = itemView.findViewById(R.id.mImage)
        val mName : TextView = itemView.findViewById(R.id.mName)
        val mAddress : TextView = itemView.findViewById(R.id.mAddress)
        val mProgressLay : LinearLayout = itemView.findViewById(R.id.mProgressLay)
    }

    @Throws(Exception::class)
    fun updateArraylist(newList: ArrayList<DirectoryModel>) {
        // The old list object is emptied before the field moves to newList, so any caller still
        // holding that object sees it empty.
        if (this.mArrayList.size > 0) {
            mArrayList.clear()
        }
        mArrayList = newList
        notifyDataSetChanged()
    }

    /**
     * Stores the listener that taps from onBindViewHolder report to, replacing any earlier one.
     */
    fun getDirectoryClick(mDirectoryClickListener: DirectoryViewClickListener) {
        this.mDirectoryClickListener = mDirectoryClickListener
    }

}
