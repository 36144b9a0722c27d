/*
 * Shows permission tiles in a RecyclerView, one per PermissionItem, each labelled with the item's
 * name and given an icon chosen by its id. The ids are compared against integers parsed from
 * string resources, and the same set of ids picks the icon when a row is bound and the screen
 * opened when it is tapped. Taps go to CommonUtils helpers that start other activities from the
 * hosting activity, some with a bundle that names a web view type. notifyArraylist refills the
 * constructor's list in place and then asks RecyclerView to rebind every row.
 */
package com.norletia.view.adapter.homeAdapters

import android.app.Activity
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.norletia.R
import com.norletia.controller.enumClasses.WebViewEnum
import com.norletia.controller.retrofit.retrofitModel.login.PermissionItem
import com.norletia.controller.utils.CommonUtils
import com.norletia.view.activities.DrawerListActivity
import com.norletia.view.activities.commonWebViewActivity.CommonViewActivity
import com.norletia.view.activities.home.documents.DocumentActivity
import com.norletia.view.activities.home.events.EventsActivity
import com.norletia.view.activities.home.payment.PaymentActivity
import com.norletia.view.activities.home.scan.ScannerActivity
import com.norletia.view.activities.home.vipPartners.VipPartnerActivity

/**
 * Keeps the caller's ArrayList by reference, so refilling it through notifyArraylist also changes
 * the list the caller passed in.
 */
class HomeAdapter(
    private val mActivity: Activity,
    private val mArrayList: ArrayList<PermissionItem>
) : RecyclerView.Adapter<HomeAdapter.ViewHolder>() {
    var list: ArrayList<PermissionItem> = ArrayList()
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder
    {
        // Passing parent with attachToRoot false lets the row's layout params be resolved while
        // RecyclerView attaches the view itself.
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.list_item_home, parent, false)
        return ViewHolder(view)
    }

    override fun getItemCount(): Int {
        return mArrayList.size
    }

    /**
     * Runs each time a row is shown or recycled, so every holder field is set on each pass. The
     * label is set to item.name first, and only the drawer tile overwrites it with "Menu". Each
     * branch parses a resource string with toInt, which throws NumberFormatException if the
     * resource is not a whole number, and when takes the first branch that matches.
     */
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = mArrayList[position]
        holder.mText.text = item.name
        when(item.id) {
            mActivity.resources.getString(R.string.permission_id_drawer).toInt() -> {
                holder.mHomeImg.setImageResource(R.drawable.ic_menu_dot_svg)
                holder.mText.text = "Menu"
            }
            mActivity.resources.getString(R.string.permission_id_events).toInt() -> {
                holder.mHomeImg.setImageResource(R.drawable.event_calender)
            }
            mActivity.resources.getString(R.string.permission_id_documents).toInt() -> {
                holder.mHomeImg.setImageResource(R.drawable.document_file)
            }
            mActivity.resources.getString(R.string.permission_id_payments).toInt() -> {
                holder.mHomeImg.setImageResource(R.drawable.payment_icon)
            }
            mActivity.resources.getString(R.string.permission_id_vip_partners).toInt() -> {
                holder.mHomeImg.setImageResource(R.drawable.vip_crown)
            }
            mActivity.resources.getString(R.string.permission_id_dwelling_link).toInt() -> {
                holder.mHomeImg.setImageResource(R.drawable.ic_dwelling_live_svg)
            }
            // Tiles with no icon of their own show none, not the icon of the tile bound before.
            else -> holder.mHomeImg.setImageDrawable(null)
        }
        // Each bind sets a new listener that captures this item and replaces the one left by the
        // holder's previous item, so a recycled row opens the screen for the item now bound. This
        // when has no else, so an id with no branch does nothing on tap.
        holder.mCardViewClick.setOnClickListener {
            when(item.id) {
                mActivity.resources.getString(R.string.permission_id_drawer).toInt() -> {
                    CommonUtils.performIntent(mActivity, DrawerListActivity::class.java)
                }
                mActivity.resources.getString(R.string.permission_id_events).toInt() -> {
                    CommonUtils.performIntent(mActivity, EventsActivity::class.java)
                }
                mActivity.resources.getString(R.string.permission_id_documents).toInt() -> {
                    CommonUtils.performIntent(mActivity,DocumentActivity::class.java)
                }
                mActivity.resources.getString(R.string.permission_id_payments).toInt() -> {
                    CommonUtils.performIntent(mActivity, PaymentActivity::class.java)
                }
                // Voting and scan tiles have click branches but no icon branch above, so they are
                // drawn with no icon.
                mActivity.resources.getString(R.string.permission_id_voting).toInt() -> {
                    // This bundle carries only the webViewType key, which is passed to
                    // CommonViewActivity.
                    val bundle = Bundle()
                    bundle.putString("webViewType",WebViewEnum.VOTING.webViewType)
                    CommonUtils.performIntentWithBundle(mActivity, CommonViewActivity::class.java, bundle)
                }
                mActivity.resources.getString(R.string.permission_id_scan).toInt() -> {
                    // Starts the scanner with request code 400. This adapter has no result
                    // callback, so any result goes to the hosting activity.
                    CommonUtils.performIntentActivityResult(
                        mActivity, ScannerActivity::class.java,
                        400
                    )
                }
                mActivity.resources.getString(R.string.permission_id_vip_partners).toInt() -> {
                    CommonUtils.performIntent(mActivity, VipPartnerActivity::class.java)
                }
                mActivity.resources.getString(R.string.permission_id_dwelling_link).toInt() -> {
                    // Unlike the voting bundle, this one adds a fixed url key next to webViewType.
                    val bundle = Bundle()
                    bundle.putString("url","https://portal.example/")
                    bundle.putString("webViewType",WebViewEnum.DWELLING_LIVE.webViewType)
                    CommonUtils.performIntentWithBundle(mActivity, CommonViewActivity::class.java, bundle)
                }
            }
        }
    }
    /**
     * Clears mArrayList and refills it instead of replacing the reference, so getItemCount follows
     * the new contents. For example, 5 items replaced by a list of 3 gives a count of 3, and a
     * null argument leaves 0. notifyDataSetChanged rebinds all rows without per-item animations.
     */
    fun notifyArraylist(arraylist: ArrayList<PermissionItem>?) {
            mArrayList.clear()
        if(arraylist!=null) {
            mArrayList.addAll(arraylist)
        }
        notifyDataSetChanged()
        // Logs the new item count under the tag HomeAdapter.
        Log.d("HomeAdapter","${mArrayList.size}")
    }
    /**
     * Looks up the three views once per inflated row, so binding does not call findViewById again.
     */
    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var mHomeImg: ImageView = itemView.findViewById(R.id.mHomeImg)
        var mText: TextView = itemView.findViewById(R.id.mText)
        var mCardViewClick: LinearLayout = itemView.findViewById(R.id.mCardViewClick)

    }
}
