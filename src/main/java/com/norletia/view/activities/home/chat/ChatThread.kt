package com.norletia.view.activities.home.chat

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.widget.EditText
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.norletia.controller.interfaces.chatListeners.ChatListListener
import com.norletia.controller.interfaces.chatListeners.SendChatListener
import com.norletia.controller.interfaces.chatListeners.UploadMediaListener
import com.norletia.controller.retrofit.apiServicesClass.chatServiceClass.ChatServiceClass
import com.norletia.controller.retrofit.retrofitModel.chat.ChatDataItem
import com.norletia.controller.utils.Utils
import com.norletia.view.dialogs.chat.AttachmentDialog
import com.norletia.view.dialogs.dialogCameraGallery

/**
 * What the one-to-one chat, the group posts and the replies share: the entries of [mArrayList] a
 * page of 20 at a time, the next (older) page once the last loaded entry is in view, a sent entry
 * put first, and text and picture sends. [load] asks for one page, [send] sends a text or a
 * picture; the list's adapter is told of each change.
 */
class ChatThread(
    private val mActivity: Activity,
    private val mChatService: ChatServiceClass,
    private val mRecyclerview: RecyclerView,
    private val mArrayList: ArrayList<ChatDataItem>,
    private val load: (limit: String, page: String) -> Unit,
    private val send: (message: String, type: String, attachment: String) -> Unit
) : ChatListListener, SendChatListener, UploadMediaListener {

    val mAttachmentDialog = AttachmentDialog(mActivity)
    val mCameraGallery = dialogCameraGallery(mActivity)

    private var mBitmap: Bitmap? = null
    private var mComment = ""
    private val limit = 20
    private var page = 1
    private var isNextPage = false
    private var isLoading = false

    init {
        mChatService.getChatListListener(this)
        mChatService.getSendChatListener(this)
        mChatService.getUploadMediaListener(this)
        mRecyclerview.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                val layoutManager = recyclerView.layoutManager as LinearLayoutManager
                // The oldest loaded entry is in view: ask for the next (older) page.
                if (!isLoading && isNextPage && layoutManager.findLastVisibleItemPosition() >= mArrayList.size - 1) {
                    page += 1
                    getPage()
                }
            }
        })
    }

    /** Asks for page 1, which replaces the list when it comes. */
    fun firstPage() {
        page = 1
        getPage()
    }

    private fun getPage() {
        isLoading = true
        load(limit.toString(), page.toString())
    }

    override fun getChatListListener(mList: ArrayList<ChatDataItem>, isNextPage: Boolean) {
        this.isNextPage = isNextPage
        isLoading = false
        if (page == 1) {
            mArrayList.clear()
        }
        // A send shifts the server's pages by one, so an older page may repeat a row already shown.
        mList.filterTo(mArrayList) { item -> mArrayList.none { it.id == item.id } }
        mRecyclerview.adapter?.notifyDataSetChanged()
    }

    override fun getSendChatListener(mChat: ChatDataItem) {
        mArrayList.add(0, mChat)
        mRecyclerview.adapter?.notifyItemInserted(0)
        mRecyclerview.scrollToPosition(0)
    }

    /** The send button: the text of [mEditMsg], trimmed; an empty text sends nothing. */
    fun sendText(mEditMsg: EditText?) {
        val mMessage = mEditMsg?.text.toString().trim()
        if (mMessage != "") {
            mEditMsg?.setText("")
            send(mMessage, "text", "")
        }
    }

    /** A camera (1) or gallery (2) result: a picture opens the attachment dialog. */
    fun onPictureResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (resultCode == Activity.RESULT_OK) {
            mBitmap = mChatService.getPickedBitmap(requestCode, data, mCameraGallery)
            mBitmap?.let { mAttachmentDialog.attachmentDialog(it) }
        }
    }

    /** AttachmentDialog's Send: uploads the picked picture, then sends it with the comment. */
    fun sendPicture(comment: String) {
        mComment = comment
        val bitmap = mBitmap ?: return
        Utils.showProgressDialog(mActivity)
        mChatService.getUploadMediaApi(bitmap)
    }

    override fun getUploadMediaListener(media: String) {
        send(mComment, "image", media)
    }
}
