/*
 * Builds full-screen, title-less dialogs over the host activity. One previews a chosen bitmap with
 * a caption field and hands the caption back to the activity on send; the other two load a remote
 * image into a viewer with a progress layout. The image loader and display options are fetched
 * once in init and shared by both viewer methods. Each call creates a fresh Dialog, wires its
 * views from the layout, and only then shows it.
 */
package com.norletia.view.dialogs.chat

import android.app.Activity
import android.app.Dialog
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import com.norletia.R
import com.norletia.controller.utils.Utils
import com.norletia.view.activities.home.chat.groupChat.ChatRepliesActivity
import com.norletia.view.activities.home.chat.groupChat.GroupChatActivity
import com.norletia.view.activities.home.chat.oneToOne.OneToOneChatActivity
import com.nostra13.universalimageloader.core.DisplayImageOptions
import com.nostra13.universalimageloader.core.ImageLoader

/**
 * The activity is both the dialog context and, in attachmentDialog, the receiver of the send
 * callback, chosen by its runtime type.
 */
class AttachmentDialog(private val mActivity: Activity) {
    /**
     * May be null; it is passed to displayImage unchecked, unlike imageLoader.
     */
    private var imgDisplayOptions: DisplayImageOptions?
    private var imageLoader: ImageLoader?

    init {
        // A null loader is not fatal: the viewer methods then open an empty viewer without
        // starting any load.
        imageLoader = Utils.getImageLoader(mActivity)
        imgDisplayOptions = Utils.getDisplayImageOptions()
    }

    /**
     * Previews a bitmap that is already in hand, so no loader is involved and the attachment icon
     * is hidden.
     */
    @Throws(Exception::class)
    fun attachmentDialog(mBitmap: Bitmap) {
        val dialog = Dialog(mActivity)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setContentView(R.layout.layout_chat_attachment)
        // The transparent background and full-screen size are applied only when a window exists;
        // otherwise the dialog keeps its default look.
        if (dialog.window != null) {
            dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            dialog.window!!.setLayout(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
        }
        val mBackImg = dialog.findViewById<ImageView>(R.id.mBackImg)
        val mImageView = dialog.findViewById<ImageView>(R.id.imageView)
        mImageView.setImageBitmap(mBitmap)
        val mAttachmentImg = dialog.findViewById<ImageView>(R.id.mAttachment)
        mAttachmentImg.visibility = View.GONE
        val mEmailEdit = dialog.findViewById<EditText>(R.id.mEmailEdit)
        val mSendLay = dialog.findViewById<LinearLayout>(R.id.mSendLay)
        mSendLay.setOnClickListener {
            dialog.dismiss()
            // The caption is read after dismiss, because dismissing does not clear the EditText.
            // An empty caption is passed on unchanged.
            val mComments = mEmailEdit.text.toString()
            // The first matching type wins. For any other activity, send only dismisses the dialog
            // and the caption is dropped.
            if (mActivity is OneToOneChatActivity) {
                mActivity.getUploadImageApi(mComments)
            } else if (mActivity is ChatRepliesActivity) {
                mActivity.getUploadImageApi(mComments)
            } else if (mActivity is GroupChatActivity) {
                mActivity.sendDataToAllPostFragment(mComments)
            }
        }
        mBackImg.setOnClickListener { dialog.dismiss() }
        dialog.show()
    }

    /**
     * chatImageUrl is appended as-is, with no encoding, to a fixed base path, so callers pass a
     * relative file name rather than a full URL.
     */
    @Throws(Exception::class)
    fun viewAttachment(chatImageUrl: String) {
        val dialog = Dialog(mActivity)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setContentView(R.layout.layout_view_chat_attachment)
        if (dialog.window != null) {
            dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            dialog.window!!.setLayout(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
        }
        val mBackImg = dialog.findViewById<ImageView>(R.id.mBackImg)
        val mImageview = dialog.findViewById<ImageView>(R.id.mImageview)
        val mProgressLay = dialog.findViewById<LinearLayout>(R.id.mProgressLay)
        mBackImg.setOnClickListener { dialog.dismiss() }
        // When the loader is null, no listener callback runs, so the progress and image views keep
        // whatever state the layout gives them.
        if (imageLoader != null) {
            imageLoader!!.displayImage(
                "https://chat-media.example/public/uploads/user/chat/media/" + chatImageUrl,
                mImageview,
                imgDisplayOptions,
                ViewAttachmentLoadingListener(mProgressLay, mImageview)
            )
        }
        dialog.show()
    }

    /**
     * Same layout and flow as viewAttachment, but imgUrl is used as a complete URL and
     * ViewPhotosLoadingListener handles the load states.
     */
    @Throws(Exception::class)
    fun viewPhotos(imgUrl: String) {
        val dialog = Dialog(mActivity)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setContentView(R.layout.layout_view_chat_attachment)
        if (dialog.window != null) {
            dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            dialog.window!!.setLayout(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
        }
        val mBackImg = dialog.findViewById<ImageView>(R.id.mBackImg)
        val mImageview = dialog.findViewById<ImageView>(R.id.mImageview)
        val mProgressLay = dialog.findViewById<LinearLayout>(R.id.mProgressLay)
        mBackImg.setOnClickListener { dialog.dismiss() }
        if (imageLoader != null) {
            imageLoader!!.displayImage(
                imgUrl,
                mImageview,
                imgDisplayOptions,
                ViewPhotosLoadingListener(mProgressLay, mImageview)
            )
        }
        dialog.show()
    }
}
