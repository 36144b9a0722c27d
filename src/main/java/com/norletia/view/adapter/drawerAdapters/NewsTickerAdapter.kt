/*
 * Shows a list of NewsListModel items in a RecyclerView, where each row gets the item's name
 * rendered from HTML, a formatted date and an image fetched through the shared ImageLoader.
 * onCreateViewHolder inflates the row layout and onBindViewHolder fills it from mArraylist.
 * Binding also wires two taps: one opens NewsTickerDetailActivity with the item id in a bundle,
 * and one shares a link built from that id. getImageUrl switches the row between its progress
 * layout and its image as loading starts and ends. updateArraylist swaps in a new list and redraws
 * every row.
 */
package com.norletia.view.adapter.drawerAdapters

import android.annotation.SuppressLint
import android.app.Activity
import android.graphics.Bitmap
import android.os.Bundle
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.norletia.R
import com.norletia.controller.utils.CommonUtils
import com.norletia.controller.utils.Utils
import com.norletia.model.homeModel.newsModel.NewsListModel
import com.norletia.view.activities.drawer.newsTicker.NewsTickerDetailActivity
import com.nostra13.universalimageloader.core.DisplayImageOptions
import com.nostra13.universalimageloader.core.ImageLoader
import com.nostra13.universalimageloader.core.assist.FailReason
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener

class NewsTickerAdapter (
    private val mActivity: Activity,
    private var mArraylist: ArrayList<NewsListModel>,
) : RecyclerView.Adapter<NewsTickerAdapter.ViewHolder>() {
    // image loader
    private var imageLoader: ImageLoader? = Utils.getImageLoader(mActivity)
    /**
     * The loader and its display options are fetched from Utils once per adapter and reused for
     * every row; if the loader is null, getImageUrl does nothing and the row keeps whatever it
     * showed before.
     */
    private var imgDisplayOptions: DisplayImageOptions? = Utils.getDisplayImageOptions()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view =
            LayoutInflater.from(parent.context).inflate(R.layout.list_item_news_ticker, parent, false)
        return ViewHolder(view)
    }

    override fun getItemCount(): Int {
        // The size is read from the current mArraylist on each call, so after updateArraylist the
        // count follows the new list.
        return mArraylist.size
    }

    override fun onBindViewHolder(holder: ViewHolder, @SuppressLint("RecyclerView") position: Int) {
        // The click listeners below capture this item object, so a tap acts on the item bound last
        // to the row rather than on a position looked up at tap time.
        val item = mArraylist[position]

        // Html.fromHtml turns any markup in the name into styled text instead of showing the tags.
        holder.mText.text = Html.fromHtml(item.name)

        // date time
        holder.mTextDate.text = Utils.convertDateToParticularFromat(item.date!!)

        holder.mDetailLay.setOnClickListener {
            val bundle = Bundle()
            // The detail activity receives the id as a String under the key "id", passed on by
            // CommonUtils.performIntentWithBundle.
            bundle.putString("id", item.id.toString())

            // open news ticker detail activity
            CommonUtils.performIntentWithBundle(
                mActivity, NewsTickerDetailActivity::class.java, bundle
            )
        }

        // on share text clicked
        holder.mShareLay.setOnClickListener {
            // Any exception from Utils.shareUrl is caught and only printed, so a failed share
            // leaves the screen unchanged.
            try {
                // share url
                Utils.shareUrl("https://portal.example/public/news-pdf/${item.id}", mActivity)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        // pull image of the news ticker
        if (item.image != null) {
            val image = item.image!!
            // The image link is the uploads folder path followed by the stored file name.
            val imageUrl = "https://portal.example/public/uploads/news/$image"

            getImageUrl(holder, imageUrl)
        }
        else {
            // Rows without an image are set to the no_file_found drawable directly; because
            // holders are reused, this also clears a picture left over from an earlier row.
            holder.mProgressLay.visibility = View.GONE
            holder.mImage.visibility = View.VISIBLE
            holder.mImage.setImageResource(R.drawable.no_file_found)
        }
    }

    // view holder
    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var mText = itemView.findViewById(R.id.mText) as TextView
        var mTextDate = itemView.findViewById(R.id.mTextDate) as TextView
        var mTimeText = itemView.findViewById(R.id.mTimeText) as TextView
        var mDetailLay = itemView.findViewById(R.id.mDetailLay) as LinearLayout
        var mShareLay = itemView.findViewById(R.id.mShareLay) as LinearLayout
        val mProgressLay = itemView.findViewById(R.id.mProgressLay) as LinearLayout
        val mImage = itemView.findViewById(R.id.mImage) as ImageView
    }

    // for image view
    private fun getImageUrl(holder: ViewHolder, url: String) {
        // The listener leaves exactly one of mProgressLay and mImage visible: the progress layout
        // while loading, and the image once loading completes, fails or is cancelled.
        imageLoader?.displayImage(url, holder.mImage, imgDisplayOptions,
            object : ImageLoadingListener {
                override fun onLoadingStarted(imageUri: String, view: View) {
                    holder.mProgressLay.visibility = View.VISIBLE
                    holder.mImage.visibility = View.GONE
                }

                override fun onLoadingFailed(
                    imageUri: String, view: View,
                    failReason: FailReason
                ) {
                    holder.mProgressLay.visibility = View.GONE
                    holder.mImage.visibility = View.VISIBLE
                    // A failed load and a cancelled load both fall back to the same no_file_found
                    // drawable.
                    holder.mImage.setImageResource(R.drawable.no_file_found)
                }

                override fun onLoadingComplete(
                    imageUri: String, view: View,
                    loadedImage: Bitmap
                ) {
                    holder.mProgressLay.visibility = View.GONE
                    holder.mImage.visibility = View.VISIBLE
                    holder.mImage.setImageBitmap(loadedImage)
                }

                override fun onLoadingCancelled(imageUri: String, view: View) {
                    holder.mProgressLay.visibility = View.GONE
                    holder.mImage.visibility = View.VISIBLE
                    holder.mImage.setImageResource(R.drawable.no_file_found)
                }
            })
    }

    // update array list
    @Throws(Exception::class)
    fun updateArraylist(arraylist: ArrayList<NewsListModel>) {
        // Clearing empties the previous list object itself, not only this adapter's view of it,
        // so the caller's own list is kept when it is handed in again.
        if (mArraylist !== arraylist && mArraylist.size > 0) {
            mArraylist.clear()
        }

        // The new list is kept by reference, so later changes the caller makes to it appear here
        // after the next notify.
        mArraylist = arraylist
        // notifyDataSetChanged rebinds all rows, because no per-item difference is worked out.
        notifyDataSetChanged()
    }
}
