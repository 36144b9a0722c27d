/*
 * Shows a list of AlphaLinkModel entries, one row each with the name and link text, and opens the
 * link when a row is tapped. RecyclerView calls onCreateViewHolder to inflate a row, then
 * onBindViewHolder to fill it from the list by position. The list is held by reference, so the
 * caller's changes show only after it notifies the adapter.
 */
package com.norletia.view.adapter.drawerAdapters

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.norletia.R
import com.norletia.controller.utils.Utils
import com.norletia.model.homeModel.alphaLinkModel.AlphaLinkModel

/**
 * Alpha link rows (name and address); a tap opens the link.
 */
class AlphaLinkAdapter(private val mActivity: Activity, private val mArrayList: ArrayList<AlphaLinkModel>) :
    RecyclerView.Adapter<AlphaLinkAdapter.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.list_item_aplha_link, parent, false)
        )
    }

    override fun getItemCount(): Int {
        return mArrayList.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val model = mArrayList[position]
        holder.mNameText.text = model.name
        holder.mWebsiteText.text = model.link
        // The listener is set again on each bind and replaces the one left from the row's previous
        // item, so a recycled row opens its current item's link.
        holder.mDetailLay.setOnClickListener {
            try {
                // A null or empty link makes the tap do nothing. Any exception from opening the
                // URL is caught and printed, so it does not leave the click handler.
                if (!model.link.isNullOrEmpty()) {
                    Utils.openUrl(model.link.toString(), mActivity)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val mDetailLay: LinearLayout = itemView.findViewById(R.id.mDetailLay)
        val mNameText: TextView = itemView.findViewById(R.id.mNameText)
        val mWebsiteText: TextView = itemView.findViewById(R.id.mWebsiteText)
    }
}
