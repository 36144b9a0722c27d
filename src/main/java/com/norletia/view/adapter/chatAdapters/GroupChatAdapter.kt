/*
 * Lists group chat posts. Each row shows the sender, time and reply count, and
 * ChatItemBinder.setChatData fills in the message and picture. Tapping a row opens
 * ChatRepliesActivity with the post's fields in a Bundle. The adapter holds the given list by
 * reference, so it shows whatever that list contains when notified.
 */
package com.norletia.view.adapter.chatAdapters

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.norletia.R
import com.norletia.controller.retrofit.retrofitModel.chat.ChatDataItem
import com.norletia.controller.utils.CommonUtils
import com.norletia.controller.utils.Utils
import com.norletia.view.activities.home.chat.groupChat.ChatRepliesActivity
import com.norletia.view.dialogs.chat.AttachmentDialog

/**
 * The group posts, newest first; a tap on a post opens its replies.
 */
class GroupChatAdapter(
    private val mActivity: Activity,
    private val mArrayList: ArrayList<ChatDataItem>,
    private val mAttachmentDialog: AttachmentDialog?
) : RecyclerView.Adapter<GroupChatAdapter.ViewHolder>() {

    private var imageLoader = Utils.getImageLoader(mActivity)
    private var imgDisplayOptions = Utils.getDisplayImageOptions()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.list_item_group_chat, parent, false)
        return ViewHolder(view)
    }

    override fun getItemCount(): Int {
        return mArrayList.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = mArrayList[position]
        holder.mSenderNameText.text = item.senderName ?: ""
        holder.mTimeText.text = item.createdAt ?: ""
        // A null count shows as 0. A count of 3 gives "3 " followed by the R.string.Replies text.
        holder.noOfReplyText.text = "${item.replyCount ?: 0} " + mActivity.getString(R.string.Replies)
        ChatItemBinder.setChatData(item, holder.mMessageText, holder.mChatImage, imageLoader, imgDisplayOptions, mAttachmentDialog)
        // item is captured at bind time, so the tap sends the post this row was last bound to.
        holder.itemView.setOnClickListener {
            // The post travels as extras; ChatRepliesActivity shows it above its replies.
            val bundle = Bundle()
            // The keys here are the names ChatRepliesActivity has to read. The id goes through
            // toString(), so a null id is sent as the text "null", while the other fields send ""
            // for null.
            bundle.putString("id", item.id.toString())
            bundle.putString("sender_name", item.senderName ?: "")
            bundle.putString("message", item.message ?: "")
            bundle.putString("type", item.type ?: "")
            bundle.putString("attachment", item.attachment ?: "")
            bundle.putString("created_at", item.createdAt ?: "")
            CommonUtils.performIntentWithBundle(mActivity, ChatRepliesActivity::class.java, bundle)
        }
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var mSenderNameText = itemView.findViewById(R.id.mSenderNameText) as TextView
        var mMessageText = itemView.findViewById(R.id.mMessageText) as TextView
        var mChatImage = itemView.findViewById(R.id.mChatImage) as ImageView
        var mTimeText = itemView.findViewById(R.id.mTimeText) as TextView
        var noOfReplyText = itemView.findViewById(R.id.noOfReplyText) as TextView
    }
}
