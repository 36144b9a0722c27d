/*
 * Shows event attendees as plain name rows, without pictures. notifyArraylist swaps out the whole
 * contents of mArrayList and redraws the list. Each bind joins the attendee's first and last name
 * with a space.
 */
package com.norletia.view.adapter.eventsAdapters

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.norletia.R
import com.norletia.controller.retrofit.retrofitModel.events.eventAttendiesList.AttendiesList

import java.util.ArrayList

class AtendiesUserAdapter(var mActivity: Activity) :
    RecyclerView.Adapter<AtendiesUserAdapter.ViewHolder>() {

    var mArrayList: ArrayList<AttendiesList> = arrayListOf()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {

        val mRootView =
            LayoutInflater.from(mActivity).inflate(R.layout.list_item_attendies_user, parent, false)
        return ViewHolder(mRootView)
    }

    override fun getItemCount(): Int {
        return mArrayList.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {

        holder.mName.text = mArrayList[position].user?.f_name + " " + mArrayList[position].user?.l_name
    }

    fun notifyArraylist(list: ArrayList<AttendiesList>) {
        // Clearing first makes each call a full replacement, so passing an empty list leaves zero
        // rows.
        this.mArrayList.clear()
        this.mArrayList.addAll(list)
        notifyDataSetChanged()
    }

    class ViewHolder(itemListView: View) : RecyclerView.ViewHolder(itemListView) {

        var mName: TextView = itemListView.findViewById(R.id.mName)
    }
}
