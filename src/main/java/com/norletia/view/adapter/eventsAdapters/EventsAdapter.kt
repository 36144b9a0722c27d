/*
 * Shows EventItem entries as rows with the name, the date and a time range, and opens
 * EventDetailActivity with the whole item when a row is tapped. EventListFragment owns the list,
 * appends pages to it and calls notifyDataSetChanged; this adapter only reads the list.
 */
package com.norletia.view.adapter.eventsAdapters

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView
import com.norletia.R
import com.norletia.controller.retrofit.retrofitModel.events.EventItem
import com.norletia.controller.utils.CommonUtils
import com.norletia.view.activities.home.events.EventDetailActivity

/**
 * One row per event of the Upcoming or Past tab. A tap opens EventDetailActivity with the event as
 * its "model" extra.
 */
class EventsAdapter(private val mActivity: Activity, private val mArrayList: ArrayList<EventItem>) :
    RecyclerView.Adapter<EventsAdapter.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.list_item_upcoming_events, parent, false)
        return ViewHolder(view)
    }

    override fun getItemCount(): Int {
        return mArrayList.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val model = mArrayList[position]
        holder.mTitle.text = model.name
        holder.mDate.text = model.date
        // A missing start or end time is dropped rather than printed. Start 10:00 with end 12:00
        // gives "10:00 - 12:00", a start alone gives "10:00", and two nulls give an empty text.
        holder.mTime.text = listOfNotNull(model.startTime, model.endTime).joinToString(" - ")
        holder.mCardViewClick.setOnClickListener {
            val bundle = Bundle()
            // The item goes whole under the "model" key, so EventItem must be Parcelable.
            bundle.putParcelable("model", model)
            CommonUtils.performIntentWithBundle(mActivity, EventDetailActivity::class.java, bundle)
        }
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var mTitle: TextView = itemView.findViewById(R.id.mTitle)
        var mDate: TextView = itemView.findViewById(R.id.mDate)
        var mTime: TextView = itemView.findViewById(R.id.mTime)
        var mCardViewClick: CardView = itemView.findViewById(R.id.mCardViewClick)
    }
}
