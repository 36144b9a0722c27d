/*
 * Renders the guest home grid from GuestHomeModel entries and picks each tile's image and tap
 * action by its position. Position 0 uses a local drawable and opens ContactUsActivity with type
 * "guest". Position 1 uses a local drawable and opens VipPartnerActivity. Each later position
 * loads its image from BASE_GUEST_USER_URL plus the entry's image name through Universal Image
 * Loader, and opens the entry's link when tapped. The image loader and display options are fetched
 * once, when the adapter is created, and reused for every bind.
 */
package com.norletia.view.adapter.guestAdapter

import android.app.Activity
import android.graphics.Bitmap
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView

import com.norletia.R
import com.norletia.controller.retrofit.retrofitClientUtils.ApiUtils
import com.norletia.controller.retrofit.retrofitModel.guest.GuestHomeModel
import com.norletia.controller.utils.CommonUtils
import com.norletia.controller.utils.Utils
import com.norletia.view.activities.guest.contactUs.ContactUsActivity
import com.norletia.view.activities.home.vipPartners.VipPartnerActivity
import com.nostra13.universalimageloader.core.DisplayImageOptions
import com.nostra13.universalimageloader.core.ImageLoader
import com.nostra13.universalimageloader.core.assist.FailReason
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener

/**
 * The guest home grid. GuestHomeActivity puts the fixed Contact Us and Vip Partners tiles at
 * positions 0 and 1; they open their screens. The server's features follow with their images and
 * open their links.
 */
class GuestAdapter(private val mActivity: Activity, private var mArrayList: ArrayList<GuestHomeModel>) :
    RecyclerView.Adapter<GuestAdapter.ViewHolder>() {

    /**
     * Both are nullable. If Utils gives no loader, image loading is skipped for the server tiles.
     */
    private var imageLoader: ImageLoader? = Utils.getImageLoader(mActivity)
    private var imgDisplayOptions: DisplayImageOptions? = Utils.getDisplayImageOptions()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.list_item_guest_home, parent, false)
        )
    }

    override fun getItemCount(): Int {
        return mArrayList.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val model = mArrayList[position]
        holder.mText.text = model.name

        // Behaviour follows the position, not the content, so the list has to keep the two fixed
        // tiles first. Entries from the server bound at positions 0 or 1 would get the fixed
        // images and actions.
        when (position) {
            0 -> {
                holder.mImage.setImageResource(R.drawable.svg_contact_colored)
                holder.mCardViewClick.setOnClickListener {
                    val bundle = Bundle()
                    // ContactUsActivity receives type "guest"; the Vip Partners tile starts its
                    // activity with no extras.
                    bundle.putString("type", "guest")
                    CommonUtils.performIntentWithBundle(mActivity, ContactUsActivity::class.java, bundle)
                }
            }
            1 -> {
                holder.mImage.setImageResource(R.drawable.svg_vip_partner_colored)
                holder.mCardViewClick.setOnClickListener {
                    CommonUtils.performIntent(mActivity, VipPartnerActivity::class.java)
                }
            }
            else -> {
                // For an image name "a.png" the URL is BASE_GUEST_USER_URL followed by "a.png". A
                // null image name appends the text "null".
                getImageUrl(holder, ApiUtils.BASE_GUEST_USER_URL + model.image)
                holder.mCardViewClick.setOnClickListener {
                    // A null or empty link leaves the tap with no effect.
                    if (!model.link.isNullOrEmpty()) Utils.openUrl(model.link.toString(), mActivity)
                }
            }
        }
    }

    /**
     * Starts an asynchronous load of url into the holder's image. The listener shows no_file_found
     * when loading starts and when it fails, and the loaded bitmap on success. A cancelled load
     * leaves whatever the view already shows.
     */
    private fun getImageUrl(holder: ViewHolder, url: String) {
        imageLoader?.displayImage(url, holder.mImage, imgDisplayOptions,
            object : ImageLoadingListener {
                override fun onLoadingStarted(imageUri: String?, view: View?) {
                    // Setting the placeholder at the start keeps a recycled tile from showing the
                    // previous item's picture while this one loads.
                    holder.mImage.setImageResource(R.drawable.no_file_found)
                }

                override fun onLoadingFailed(imageUri: String?, view: View?, failReason: FailReason?) {
                    holder.mImage.setImageResource(R.drawable.no_file_found)
                }

                override fun onLoadingComplete(imageUri: String?, view: View?, loadedImage: Bitmap?) {
                    // Sets the bitmap on the image view of the holder captured at bind time.
                    holder.mImage.setImageBitmap(loadedImage)
                }

                override fun onLoadingCancelled(imageUri: String?, view: View?) {
                }
            })
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var mText: TextView = itemView.findViewById(R.id.mText)
        var mImage: ImageView = itemView.findViewById(R.id.mImage)
        var mCardViewClick: CardView = itemView.findViewById(R.id.mCardViewClick)
    }
}
