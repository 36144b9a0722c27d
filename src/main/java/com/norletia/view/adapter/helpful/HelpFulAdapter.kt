/*
 * Shows a list of titled phone numbers, one list_item_helpful_numbers row per HelpFulData entry.
 * Tapping a row hands that entry's number and the activity to Utils.intentPhone, and
 * updateArraylist swaps in a new list and redraws every row.
 */
package com.norletia.view.adapter.helpful

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.norletia.R
import com.norletia.controller.retrofit.retrofitModel.login.HelpFulData
import com.norletia.controller.utils.Utils

class HelpFulAdapter(private val mActivity: Activity, private var mArrayList: ArrayList<HelpFulData>) :
        RecyclerView.Adapter<HelpFulAdapter.ViewHolder>(){

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.list_item_helpful_numbers, parent, false))
    }

    override fun getItemCount(): Int {
        return mArrayList.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val data = mArrayList[position]
        holder.mText.text = data.title
        holder.mNumberText.text = data.number
        // The listener captures this position's data, so a recycled row always uses the entry it
        // was last bound to.
        holder.llLayoutView.setOnClickListener {
            val number = data.number
            // The !! throws a NullPointerException on tap if the entry's number is null, while a
            // null title or number only leaves the text empty.
            Utils.intentPhone(number!!, mActivity)
        }
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val llLayoutView : LinearLayout = itemView.findViewById(R.id.llLayoutView)
        val mText : TextView = itemView.findViewById(R.id.mText)
        val mNumberText : TextView = itemView.findViewById(R.id.mNumberText)
    }

    @Throws(Exception::class)
    fun updateArraylist(newList: ArrayList<HelpFulData>) {
        // Clearing empties the list object held until now, which is the one given to the
        // constructor or to the previous call, before the field is pointed at newList.
        if (this.mArrayList.size > 0) {
            mArrayList.clear()
        }
        mArrayList = newList
        notifyDataSetChanged()
    }

}
