/*
 * Shows a one-to-one conversation. Every row layout holds both a left block for the other member
 * and a right block for the user. onBindViewHolder shows one block and hides the other, then fills
 * in the time and, through ChatItemBinder.setChatData, the message and picture in the shown block.
 * mTargetId alone decides which side a message goes to.
 */
package com.norletia.view.adapter.chatAdapters

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.norletia.R
import com.norletia.controller.retrofit.retrofitModel.chat.ChatDataItem
import com.norletia.controller.utils.Utils
import com.norletia.view.dialogs.chat.AttachmentDialog

/**
 * The conversation, newest first: the other member's messages (sender id == mTargetId) on the
 * left, the user's own on the right.
 */
class OneToOneChatAdapter(
    private val mActivity: Activity,
    private val mArrayList: ArrayList<ChatDataItem>,
    private val mTargetId: String,
    private val mAttachmentDialog: AttachmentDialog?
) : RecyclerView.Adapter<OneToOneChatAdapter.ViewHolder>() {

    private var imageLoader = Utils.getImageLoader(mActivity)
    private var imgDisplayOptions = Utils.getDisplayImageOptions()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.list_item_one_to_one_chat, parent, false)
        return ViewHolder(view)
    }

    override fun getItemCount(): Int {
        return mArrayList.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = mArrayList[position]
        // The ids are compared as strings, so a senderId of 42 matches a mTargetId of "42". A null
        // senderId gives null, which never equals the non-null mTargetId, so such a message goes
        // on the user's side.
        val isOther = item.senderId?.toString() == mTargetId
        // Both visibilities are set on every bind because a recycled row may have shown the other
        // side before.
        holder.mSenderLay.visibility = if (isOther) View.VISIBLE else View.GONE
        holder.mUserLay.visibility = if (isOther) View.GONE else View.VISIBLE
        if (isOther) {
            holder.mSenderTimeText.text = item.createdAt ?: ""
            // Only the shown block is filled. The hidden block keeps its earlier content but stays
            // out of view.
            ChatItemBinder.setChatData(item, holder.mSenderMessage, holder.mSenderChatImage, imageLoader, imgDisplayOptions, mAttachmentDialog)
        } else {
            holder.mTimeText.text = item.createdAt ?: ""
            ChatItemBinder.setChatData(item, holder.mMessageText, holder.mChatImage, imageLoader, imgDisplayOptions, mAttachmentDialog)
        }
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var mSenderLay = itemView.findViewById(R.id.mSenderLay) as LinearLayout
        var mSenderMessage = itemView.findViewById(R.id.mSenderMessage) as TextView
        var mSenderChatImage = itemView.findViewById(R.id.mSenderChatImage) as ImageView
        var mSenderTimeText = itemView.findViewById(R.id.mSenderTimeText) as TextView
        var mUserLay = itemView.findViewById(R.id.mUserLay) as LinearLayout
        var mMessageText = itemView.findViewById(R.id.mMessageText) as TextView
        var mChatImage = itemView.findViewById(R.id.mChatImage) as ImageView
        var mTimeText = itemView.findViewById(R.id.mTimeText) as TextView
    }
}
