/*
 * Fills the drawer grid from PermissionItem entries, one tile showing each item's name, and passes
 * taps to a listener instead of opening anything itself. The owner registers that listener through
 * homeDrawerAdapterListener. Until then taps do nothing, because the call goes through a null-safe
 * reference.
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
import com.norletia.controller.interfaces.homeListeners.HomeDrawerAdapterListener
import com.norletia.controller.retrofit.retrofitModel.login.PermissionItem

/**
 * One tile per drawer item. A tap hands the item's position and name to the registered
 * HomeDrawerAdapterListener, which decides what to open.
 */
class HomeDrawerAdapter(
    private val mActivity: Activity,
    private val mArrayList: ArrayList<PermissionItem>
) : RecyclerView.Adapter<HomeDrawerAdapter.ViewHolder>() {

    /**
     * Null until homeDrawerAdapterListener is called. It can be set before or after binding, since
     * the click lambda reads it only when a tap happens.
     */
    private var mHomeDrawerAdapterListener: HomeDrawerAdapterListener? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(mActivity)
            .inflate(R.layout.list_item_home_drawer, parent, false)
        return ViewHolder(view)
    }

    override fun getItemCount(): Int {
        return mArrayList.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = mArrayList[position]
        holder.mText.text = item.name
        holder.mCardViewClick.setOnClickListener {
            // Passes the position captured at bind time. A null name reaches the listener as the
            // text "null" through toString().
            mHomeDrawerAdapterListener?.homeDrawerAdapterListener(position, item.name.toString())
        }
    }

    /**
     * Replaces any earlier listener; only one is held.
     */
    fun homeDrawerAdapterListener(mHomeDrawerAdapterListener: HomeDrawerAdapterListener) {
        this.mHomeDrawerAdapterListener = mHomeDrawerAdapterListener
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val mCardViewClick: LinearLayout = itemView.findViewById(R.id.mCardViewClick)
        val mText: TextView = itemView.findViewById(R.id.mText)
    }
}
