/*
 * Shows advertisements as image cards in a RecyclerView. Each bound card loads its image from
 * ApiUtils.BASE_ADVERTISEMENT_URL plus the item's image name through the image loader from Utils.
 * A placeholder shows while loading and on failure. A tap on a card opens the item's link through
 * Utils.openUrl. updateArraylist swaps in a new list and redraws every card.
 */
package com.norletia.view.adapter.advertisementAdapter

import android.app.Activity
import android.graphics.Bitmap
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView

import com.norletia.R
import com.norletia.controller.retrofit.retrofitClientUtils.ApiUtils
import com.norletia.controller.retrofit.retrofitModel.advertisement.DataItem
import com.norletia.controller.utils.Utils
import com.nostra13.universalimageloader.core.DisplayImageOptions
import com.nostra13.universalimageloader.core.ImageLoader
import com.nostra13.universalimageloader.core.assist.FailReason
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener

/**
 * The advertisement strip of the login, document, payment and events screens. A tap opens the
 * advertisement's link.
 */
class AdvertisementAdapter(private val mActivity: Activity, private var mArrayList: ArrayList<DataItem>) :
    RecyclerView.Adapter<AdvertisementAdapter.ViewHolder>() {

    /**
     * The loader and options come from Utils and serve every card this adapter binds.
     */
    private var imageLoader: ImageLoader? = Utils.getImageLoader(mActivity)
    private var imgDisplayOptions: DisplayImageOptions? = Utils.getDisplayImageOptions()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.list_item_advertisement, parent, false)
        )
    }

    override fun getItemCount(): Int {
        return mArrayList.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val model = mArrayList[position]
        // If image is "ad1.png", the request goes to BASE_ADVERTISEMENT_URL followed directly by
        // "ad1.png", with nothing inserted between them. A null image is appended as the text
        // "null".
        getImageUrl(holder, ApiUtils.BASE_ADVERTISEMENT_URL + model.image)

        holder.mCardViewClick.setOnClickListener {
            // model is captured per bind, so a recycled card opens the link of the item it was
            // last bound to. A null link is passed as the text "null".
            Utils.openUrl(model.link.toString(), mActivity)
        }
    }

    private fun getImageUrl(holder: ViewHolder, url: String) {
        imageLoader?.displayImage(url, holder.mImage, imgDisplayOptions,
            object : ImageLoadingListener {
                override fun onLoadingStarted(imageUri: String?, view: View?) {
                    // Setting the placeholder when loading starts keeps a recycled card from
                    // showing the previous item's image while the new one loads.
                    holder.mImage.setImageResource(R.drawable.footerads_bg)
                }

                override fun onLoadingFailed(imageUri: String?, view: View?, failReason: FailReason?) {
                    holder.mImage.setImageResource(R.drawable.footerads_bg)
                }

                override fun onLoadingComplete(imageUri: String?, view: View?, loadedImage: Bitmap?) {
                    holder.mImage.setImageBitmap(loadedImage)
                }

                // A cancelled load keeps whatever image is already set, normally the placeholder
                // from onLoadingStarted.
                override fun onLoadingCancelled(imageUri: String?, view: View?) {
                }
            })
    }

    /**
     * Empties the old list in place (unless it is the new one), then keeps the new one by reference.
     */
    @Throws(Exception::class)
    fun updateArraylist(newList: ArrayList<DataItem>) {
        // Anyone else holding the old list sees it emptied as well. The size check only skips
        // clearing a list that is already empty.
        if (this.mArrayList !== newList && this.mArrayList.size > 0) {
            this.mArrayList.clear()
        }
        this.mArrayList = newList
        // A full refresh: every visible card is rebound, with no per-item animation.
        notifyDataSetChanged()
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var mImage: ImageView = itemView.findViewById(R.id.mImage)
        var mCardViewClick: CardView = itemView.findViewById(R.id.mCardViewClick)
    }
}
