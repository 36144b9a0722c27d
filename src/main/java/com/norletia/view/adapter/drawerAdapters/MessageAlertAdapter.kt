/*
 * Lists member message alerts from MessageAlertModel entries, showing each sender name, the body
 * rendered from HTML and the creation time text. A tap builds a Bundle holding only the message id
 * and starts MessageAlertDetailActivity through CommonUtils.performIntentWithBundle.
 * GuestMessageAdapter uses the same row layout and model but adds a type extra.
 */
package com.norletia.view.adapter.drawerAdapters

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
 * Member message alert rows; a tap opens MessageAlertDetailActivity for that message.
 */
class MessageAlertAdapter(private val mActivity: Activity, private val mArrayList: ArrayList<MessageAlertModel>) :
    RecyclerView.Adapter<MessageAlertAdapter.ViewHolder>() {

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
        // A null body becomes an empty string before fromHtml. Legacy mode is used, and trim drops
        // the whitespace left at the ends, such as the newlines that follow a closing paragraph
        // tag.
        holder.mMessageText.text = HtmlCompat.fromHtml(model.details ?: "", HtmlCompat.FROM_HTML_MODE_LEGACY).trim()
        holder.mMessageTimeText.text = model.createdAt

        holder.mCardViewClick.setOnClickListener {
            // No "type" extra: the detail screen fetches a member message.
            val bundle = Bundle()
            // The id is sent as a string; a null id is sent as "null".
            bundle.putString("id", model.id.toString())
            CommonUtils.performIntentWithBundle(mActivity, MessageAlertDetailActivity::class.java, bundle)
        }
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val mNameText: TextView = itemView.findViewById(R.id.mNameText)
        val mMessageText: TextView = itemView.findViewById(R.id.mMessageText)
        val mMessageTimeText: TextView = itemView.findViewById(R.id.mMessageTimeText)
        val mCardViewClick: CardView = itemView.findViewById(R.id.mCardViewClick)
    }
}
