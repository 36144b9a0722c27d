package com.norletia.view.activities.home.chat.groupChat

import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.norletia.R
import com.norletia.controller.interfaces.chatListeners.ChatListListener
import com.norletia.controller.interfaces.chatListeners.SendChatListener
import com.norletia.controller.interfaces.chatListeners.UploadMediaListener
import com.norletia.controller.retrofit.apiServicesClass.chatServiceClass.ChatServiceClass
import com.norletia.controller.retrofit.retrofitModel.chat.ChatDataItem
import com.norletia.controller.utils.CommonUtils
import com.norletia.controller.utils.Utils
import com.norletia.view.adapter.chatAdapters.ChatItemBinder
import com.norletia.view.adapter.chatAdapters.ChatRepliesAdapter
import com.norletia.view.dialogs.chat.AttachmentDialog
import com.norletia.view.dialogs.dialogCameraGallery

/**
 * One group post (extras "id", "sender_name", "message", "type", "attachment", "created_at") and
 * its replies, newest at the bottom; text and picture replies are sent as in the one-to-one chat.
 */
class ChatRepliesActivity : AppCompatActivity(), View.OnClickListener, ChatListListener,
    SendChatListener, UploadMediaListener {

    private var mBackImg: ImageView? = null
    private var mToolbarText: TextView? = null
    private var mSenderNameText: TextView? = null
    private var mMessageText: TextView? = null
    private var mChatImage: ImageView? = null
    private var mTimeText: TextView? = null
    private var mRecyclerview: RecyclerView? = null
    private var mEditMsg: EditText? = null
    private var mAttachment: ImageView? = null
    private var mSendLay: LinearLayout? = null

    private var mChatService: ChatServiceClass? = null
    private var mAttachmentDialog: AttachmentDialog? = null
    private var mCameraGallery: dialogCameraGallery? = null
    private var mAdapter: ChatRepliesAdapter? = null
    private val mArrayList = ArrayList<ChatDataItem>()

    private var mPost: ChatDataItem? = null
    private var mId = ""
    private var mBitmap: Bitmap? = null
    private var mComment = ""
    private val limit = 20
    private var page = 1
    private var isNextPage = false
    private var isLoading = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_chat_replies)
        try {
            getIntentData()
            mAttachmentDialog = AttachmentDialog(this)
            mCameraGallery = dialogCameraGallery(this)
            mChatService = ChatServiceClass(this)
            mChatService?.getChatListListener(this)
            mChatService?.getSendChatListener(this)
            mChatService?.getUploadMediaListener(this)
            initViews()
            getRepliesApi()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun getIntentData() {
        val extras = intent?.extras
        mId = extras?.getString("id") ?: ""
        mPost = ChatDataItem(
            senderName = extras?.getString("sender_name"),
            message = extras?.getString("message"),
            type = extras?.getString("type"),
            attachment = extras?.getString("attachment"),
            createdAt = extras?.getString("created_at")
        )
    }

    private fun initViews() {
        mBackImg = findViewById(R.id.mBackImg)
        mBackImg?.setOnClickListener(this)
        mToolbarText = findViewById(R.id.mToolbarText)
        mToolbarText?.text = getString(R.string.Replies)

        mSenderNameText = findViewById(R.id.mSenderNameText)
        mMessageText = findViewById(R.id.mMessageText)
        mChatImage = findViewById(R.id.mChatImage)
        mTimeText = findViewById(R.id.mTimeText)
        mSenderNameText?.text = mPost?.senderName ?: ""
        mTimeText?.text = mPost?.createdAt ?: ""
        ChatItemBinder.setChatData(
            mPost!!, mMessageText!!, mChatImage!!,
            Utils.getImageLoader(this), Utils.getDisplayImageOptions(), mAttachmentDialog
        )

        mEditMsg = findViewById(R.id.mEditMsg)
        mAttachment = findViewById(R.id.mAttachment)
        mAttachment?.setOnClickListener(this)
        mSendLay = findViewById(R.id.mSendLay)
        mSendLay?.setOnClickListener(this)

        mRecyclerview = findViewById(R.id.mRecyclerview)
        mAdapter = ChatRepliesAdapter(this, mArrayList, mAttachmentDialog)
        // Reversed: position 0 (the newest reply) sits at the bottom.
        val layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, true)
        mRecyclerview?.layoutManager = layoutManager
        mRecyclerview?.adapter = mAdapter
        mRecyclerview?.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                if (!isLoading && isNextPage && layoutManager.findLastVisibleItemPosition() >= mArrayList.size - 1) {
                    page += 1
                    getRepliesApi()
                }
            }
        })
    }

    private fun getRepliesApi() {
        isLoading = true
        mChatService?.getChatRepliesApi(mId, limit.toString(), page.toString())
    }

    override fun getChatListListener(mList: ArrayList<ChatDataItem>, isNextPage: Boolean) {
        this.isNextPage = isNextPage
        isLoading = false
        if (page == 1) {
            mArrayList.clear()
        }
        // A send shifts the server's pages by one, so an older page may repeat a row already shown.
        mList.filterTo(mArrayList) { item -> mArrayList.none { it.id == item.id } }
        mAdapter?.notifyDataSetChanged()
    }

    override fun getSendChatListener(mChat: ChatDataItem) {
        mArrayList.add(0, mChat)
        mAdapter?.notifyItemInserted(0)
        mRecyclerview?.scrollToPosition(0)
    }

    override fun getUploadMediaListener(media: String) {
        mChatService?.sendChatReplyApi(mId, mComment, "image", media)
    }

    /**
     * AttachmentDialog's Send: uploads the picked picture, then sends it as a reply with the
     * comment.
     */
    fun getUploadImageApi(comment: String) {
        mComment = comment
        val bitmap = mBitmap ?: return
        Utils.showProgressDialog(this)
        mChatService?.getUploadMediaApi(bitmap)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == RESULT_OK) {
            mBitmap = mChatService?.getPickedBitmap(requestCode, data, mCameraGallery)
            mBitmap?.let { mAttachmentDialog?.attachmentDialog(it) }
        }
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.mBackImg -> onBackPressed()
            R.id.mAttachment -> mCameraGallery?.dialogImageChooser()
            R.id.mSendLay -> {
                val mMessage = mEditMsg?.text.toString().trim()
                if (mMessage != "") {
                    mEditMsg?.setText("")
                    mChatService?.sendChatReplyApi(mId, mMessage, "text", "")
                }
            }
        }
    }

    override fun onBackPressed() {
        CommonUtils.backPress(this)
    }
}
