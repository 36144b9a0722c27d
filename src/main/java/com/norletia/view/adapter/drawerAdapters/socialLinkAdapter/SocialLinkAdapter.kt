/*
 * Lists social media links in a RecyclerView, where each row shows a name and a remote icon and
 * opens the link in an in-app web view when tapped. RecyclerView calls onCreateViewHolder to
 * inflate a row and wrap it in the ViewHolder from the sibling file. It then calls
 * onBindViewHolder, which fills the row from mArrayList and hands the icon to getImageUrl. The
 * image loader and display options are fetched once per adapter and shared by every row.
 */
package com.norletia.view.adapter.drawerAdapters.socialLinkAdapter

import android.app.Activity
import android.graphics.Bitmap
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.norletia.R
import com.norletia.controller.enumClasses.WebViewEnum
import com.norletia.controller.utils.CommonUtils
import com.norletia.controller.utils.Utils
import com.norletia.model.homeModel.socialLinkModel.SocialLinksModel
import com.norletia.view.activities.commonWebViewActivity.CommonViewActivity
import com.nostra13.universalimageloader.core.DisplayImageOptions
import com.nostra13.universalimageloader.core.ImageLoader
import com.nostra13.universalimageloader.core.assist.FailReason
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener

import java.util.ArrayList

class SocialLinkAdapter(private val mActivity: Activity, private var mArrayList: ArrayList<SocialLinksModel>) :
    RecyclerView.Adapter<ViewHolder>() {

    /**
     * This is nullable; when Utils returns no loader, rows are bound without any icon request, and
     * the image view keeps whatever the layout or an earlier bind left in it.
     */
    private var imageLoader: ImageLoader? = Utils.getImageLoader(mActivity)
    private var imgDisplayOptions: DisplayImageOptions = Utils.getDisplayImageOptions()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val mRootView: View =
            LayoutInflater.from(parent.context).inflate(R.layout.list_item_mu_social_media, parent, false)
        return ViewHolder(mRootView)
    }

    override fun getItemCount(): Int {
        return mArrayList.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {

        val model: SocialLinksModel = mArrayList[position]
        // Kotlin's toString on a null name yields the text null rather than throwing, and the same
        // holds for the icon name passed on the next line.
        holder.mSocialText.text = model.name.toString()
        getImageUrl(holder, model.icon.toString())

        // The listener captures model at bind time, so a reused holder always opens the link it
        // was bound to most recently.
        holder.mCardViewClick.setOnClickListener {

            val mBundle = Bundle()
            mBundle.putString("webViewType", WebViewEnum.SOCIALMEDIA.webViewType)
            mBundle.putString("url", model.link)
            // Starts CommonViewActivity through the shared helper with a bundle naming the
            // social-media web view type and this row's link. It uses the adapter's constructor
            // Activity, not the parent view's context.
            CommonUtils.performIntentWithBundle(
                mActivity,
                CommonViewActivity::class.java,
                mBundle
            )
        }
    }

    /**
     * Builds the icon address by appending the stored file name to the fixed social uploads path,
     * so an icon named x.png loads from that path ending in social/x.png. It also toggles the
     * row's spinner around the load.
     */
    private fun getImageUrl(holder: ViewHolder, url: String) {

        val imageUrl = "https://app.example/public/uploads/social/" + url

        if (imageLoader != null) imageLoader!!.displayImage(imageUrl, holder.mSocialImg, imgDisplayOptions,
            object : ImageLoadingListener {

                override fun onLoadingStarted(imageUri: String, view: View) {
                    holder.mProgressLay.visibility = View.VISIBLE
                    // The icon stays hidden from the start of loading until completion. After a
                    // failure or a cancel only the spinner is hidden, so the image view remains
                    // GONE.
                    holder.mSocialImg.visibility = View.GONE
                }

                override fun onLoadingFailed(imageUri: String, view: View, failReason: FailReason) {
                    holder.mProgressLay.visibility = View.GONE
                }

                override fun onLoadingComplete(imageUri: String, view: View, bitmap: Bitmap) {
                    holder.mProgressLay.visibility = View.GONE
                    holder.mSocialImg.visibility = View.VISIBLE
                    holder.mSocialImg.setImageBitmap(bitmap)
                }

                override fun onLoadingCancelled(imageUri: String, view: View) {
                    holder.mProgressLay.visibility = View.GONE
                }
            })

    }

}
