/*
 * Binds the shared part of a chat entry, its message text and optional picture, into the views it
 * is given. Each chat adapter calls setChatData from onBindViewHolder, passing its own loader,
 * options and attachment dialog. Because row views are recycled, both branches set visibility and
 * the click listener, so nothing from an earlier entry carries over.
 */
package com.norletia.view.adapter.chatAdapters

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.norletia.R
import com.norletia.controller.retrofit.retrofitClientUtils.ApiUtils
import com.norletia.controller.retrofit.retrofitModel.chat.ChatDataItem
import com.norletia.view.dialogs.chat.AttachmentDialog
import com.nostra13.universalimageloader.core.DisplayImageOptions
import com.nostra13.universalimageloader.core.ImageLoader

/**
 * Fills the text and picture of one chat entry; a picture entry shows its thumbnail, which opens
 * the picture in AttachmentDialog.viewAttachment.
 */
class ChatItemBinder {
    companion object {
        fun setChatData(
            mChat: ChatDataItem,
            mMessageText: TextView,
            mChatImage: ImageView,
            imageLoader: ImageLoader?,
            imgDisplayOptions: DisplayImageOptions?,
            mAttachmentDialog: AttachmentDialog?
        ) {
            mMessageText.text = mChat.message ?: ""
            // Null and "" both hide the text view, so a picture-only entry takes no room for text.
            mMessageText.visibility = if (mChat.message.isNullOrEmpty()) View.GONE else View.VISIBLE
            val mAttachment = mChat.attachment
            // A picture shows only when type is exactly "image" and the attachment is non-empty.
            // Type "image" with a null attachment falls to the else branch and hides the image
            // view.
            if (mChat.type == "image" && !mAttachment.isNullOrEmpty()) {
                mChatImage.visibility = View.VISIBLE
                // The placeholder stays when the picture cannot be loaded.
                mChatImage.setImageResource(R.drawable.no_file_found)
                // The address is BASE_CHAT_IMAGE_URL with the attachment name appended directly.
                imageLoader?.displayImage(ApiUtils.BASE_CHAT_IMAGE_URL + mAttachment, mChatImage, imgDisplayOptions)
                mChatImage.setOnClickListener {
                    mAttachmentDialog?.viewAttachment(mAttachment)
                }
            } else {
                mChatImage.visibility = View.GONE
                // Removing the listener stops a recycled view from opening an earlier entry's
                // picture.
                mChatImage.setOnClickListener(null)
            }
        }
    }
}
