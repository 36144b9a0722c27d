/*
 * Lists replies in a RecyclerView. Each row shows the sender name and time, and
 * ChatItemBinder.setChatData fills in the message and picture. The adapter keeps the list it was
 * given by reference, so changes made to that list show once the adapter is notified. Rows appear
 * in the list's own order.
 */
package com.norletia.view.adapter.chatAdapters

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.norletia.R
import com.norletia.controller.retrofit.retrofitModel.chat.ChatDataItem
import com.norletia.controller.utils.Utils
import com.norletia.view.dialogs.chat.AttachmentDialog

/**
 * The replies to one post, newest first.
 */
class ChatRepliesAdapter(
    private val mActivity: Activity,
    private val mArrayList: ArrayList<ChatDataItem>,
    private val mAttachmentDialog: AttachmentDialog?
) : RecyclerView.Adapter<ChatRepliesAdapter.ViewHolder>() {

    /**
     * One loader and one set of options serve the picture of every row.
     */
    private var imageLoader = Utils.getImageLoader(mActivity)
    private var imgDisplayOptions = Utils.getDisplayImageOptions()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.list_item_chat_replies, parent, false)
        return ViewHolder(view)
    }

    override fun getItemCount(): Int {
        return mArrayList.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = mArrayList[position]
        // A null name or time shows as empty text rather than "null".
        holder.mSenderNameText.text = item.senderName ?: ""
        holder.mTimeText.text = item.createdAt ?: ""
        // The rows have no click action of their own. Only a picture, through setChatData, opens
        // the attachment dialog.
        ChatItemBinder.setChatData(item, holder.mMessageText, holder.mChatImage, imageLoader, imgDisplayOptions, mAttachmentDialog)
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var mSenderNameText = itemView.findViewById(R.id.mSenderNameText) as TextView
        var mMessageText = itemView.findViewById(R.id.mMessageText) as TextView
        var mChatImage = itemView.findViewById(R.id.mChatImage) as ImageView
        var mTimeText = itemView.findViewById(R.id.mTimeText) as TextView
    }
}
