/*
 * Lists guest messages from MessageAlertModel entries with the sender name, the body rendered from
 * HTML and the creation time, in the same row layout as MessageAlertAdapter. A tap starts
 * MessageAlertDetailActivity with the message id and a type of "guest" in the Bundle. Binding
 * otherwise matches the member list.
 */
package com.norletia.view.adapter.guestAdapter.messageAdapter

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.cardview.widget.CardView
import androidx.core.text.HtmlCompat
import androidx.recyclerview.widget.RecyclerView

import com.norletia.R
import com.norletia.controller.utils.CommonUtils
import com.norletia.model.homeModel.messageModel.MessageAlertModel
import com.norletia.view.activities.drawer.messageAlert.MessageAlertDetailActivity

/**
 * Guest message rows; a tap opens MessageAlertDetailActivity for that guest message.
 */
class GuestMessageAdapter(private val mActivity: Activity, private var mArrayList: ArrayList<MessageAlertModel>) :
    RecyclerView.Adapter<GuestMessageAdapter.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.list_item_message_alert, parent, false)
        )
    }

    override fun getItemCount(): Int {
        return mArrayList.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val model = mArrayList[position]
        holder.mNameText.text = model.name
        // details are HTML
        holder.mMessageText.text = HtmlCompat.fromHtml(model.details ?: "", HtmlCompat.FROM_HTML_MODE_LEGACY).trim()
        holder.mMessageTimeText.text = model.createdAt

        holder.mCardViewClick.setOnClickListener {
            val bundle = Bundle()
            bundle.putString("id", model.id.toString())
            // This extra is the only difference from the member list's tap, which sends the id
            // alone.
            bundle.putString("type", "guest")
            CommonUtils.performIntentWithBundle(mActivity, MessageAlertDetailActivity::class.java, bundle)
        }
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var mNameText: TextView = itemView.findViewById(R.id.mNameText)
        var mMessageText: TextView = itemView.findViewById(R.id.mMessageText)
        var mMessageTimeText: TextView = itemView.findViewById(R.id.mMessageTimeText)
        var mCardViewClick: CardView = itemView.findViewById(R.id.mCardViewClick)
    }
}
