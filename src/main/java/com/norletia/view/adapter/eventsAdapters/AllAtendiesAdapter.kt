/*
 * Shows event attendees as rows with a full name and a circular profile picture. Data arrives
 * through notifyArraylist, which appends to mArrayList and redraws the whole list.
 * onBindViewHolder then reads the attendee at each position and either starts a remote image load
 * or falls back to a bundled placeholder. Rows are inflated from the adapter's Activity rather
 * than from the parent's context.
 */
package com.norletia.view.adapter.eventsAdapters

import android.app.Activity
import android.graphics.Bitmap
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.norletia.R
import com.norletia.controller.retrofit.retrofitModel.events.eventAttendiesList.AttendiesList
import com.norletia.controller.utils.Utils
import com.nostra13.universalimageloader.core.assist.FailReason
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener

import de.hdodenhof.circleimageview.CircleImageView

import java.util.ArrayList

class AllAtendiesAdapter(var mActivity: Activity) :
    RecyclerView.Adapter<AllAtendiesAdapter.ViewHolder>() {

    /**
     * Starts empty, so no rows show until notifyArraylist is called; it is public and mutable, so
     * callers can also replace it directly.
     */
    var mArrayList: ArrayList<AttendiesList> = arrayListOf()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {

        val mRootView =
            LayoutInflater.from(mActivity).inflate(R.layout.list_item_all_attendies_list, parent, false)
        return ViewHolder(mRootView)
    }

    override fun getItemCount(): Int {
        return mArrayList.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {

        // With a null user or a null name part, string concatenation renders the text null in its
        // place, so a null user gives null null.
        holder.mName.text = mArrayList[position].user?.f_name + " " + mArrayList[position].user?.l_name
        // The loader is only called when the user has a profile image path; otherwise the row
        // shows the default picture, not the one of the attendee bound before.
        if (mArrayList[position].user?.profile_image != null) {
            loadProfileImage(holder.ivProfile, mArrayList[position].user?.profile_image!!)
        } else {
            holder.ivProfile.setImageResource(R.drawable.dummy_user)
        }
    }

    fun notifyArraylist(list: ArrayList<AttendiesList>) {
        // Appends rather than replaces, so passing the same list twice shows each entry twice;
        // AtendiesUserAdapter clears its list first instead.
        this.mArrayList.addAll(list)
        notifyDataSetChanged()
    }

    /**
     * Prefixes the stored profile image path with the fixed profile upload path and lets the
     * loader put the result into the given view.
     */
    private fun loadProfileImage(profileImage: ImageView, imageUrl: String) {

        val imageLoader = Utils.getImageLoader()
        if (imageLoader != null)
            imageLoader.displayImage(
                "https://app.example/public/uploads/user/profile_image/" + imageUrl,
                profileImage,
                Utils.getDisplayImageOptions(),
                object : ImageLoadingListener {
                    override fun onLoadingCancelled(imageUri: String, view: View) {
                    }

                    override fun onLoadingComplete(
                        imageUri: String,
                        view: View,
                        loadedImage: Bitmap
                    ) {
                    }

                    override fun onLoadingFailed(
                        imageUri: String,
                        view: View,
                        failReason: FailReason
                    ) {
                    }

                    override fun onLoadingStarted(imageUri: String, view: View) {
                    }
                })
    }

    /**
     * Caches the name text view and the circular image view of one attendee row.
     */
    class ViewHolder(itemListView: View) : RecyclerView.ViewHolder(itemListView) {

        var mName: TextView = itemListView.findViewById(R.id.mName)

        var ivProfile: CircleImageView = itemListView.findViewById(R.id.ivProfile)

    }
}
