/*
 * Shows one group post above its replies and sends new replies. onCreate reads the post from the
 * extras, creates the chat service, builds the views and asks ChatThread for the first page.
 * ChatThread handles paging, list updates and sending through two lambdas that tie it to this
 * post's id. The post itself is drawn only from the extras and is never fetched. A picture reply
 * goes from the attachment button to the camera or gallery, comes back through onActivityResult,
 * and is sent through getUploadImageApi.
 */
package com.norletia.view.activities.home.chat.groupChat

import android.content.Intent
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
import com.norletia.controller.retrofit.apiServicesClass.chatServiceClass.ChatServiceClass
import com.norletia.controller.retrofit.retrofitModel.chat.ChatDataItem
import com.norletia.controller.utils.CommonUtils
import com.norletia.controller.utils.Utils
import com.norletia.view.activities.home.chat.ChatThread
import com.norletia.view.adapter.chatAdapters.ChatItemBinder
import com.norletia.view.adapter.chatAdapters.ChatRepliesAdapter

/**
 * One group post (extras "id", "sender_name", "message", "type", "attachment", "created_at") and
 * its replies, newest at the bottom; text and picture replies are sent as in the one-to-one chat.
 */
class ChatRepliesActivity : AppCompatActivity(), View.OnClickListener {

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
    private var mChat: ChatThread? = null
    /**
     * Shared by ChatThread, which fills and changes it, and ChatRepliesAdapter, which reads it.
     */
    private val mArrayList = ArrayList<ChatDataItem>()

    private var mPost: ChatDataItem? = null
    /**
     * Empty when the id extra is missing. Reply requests and sends still go out with that value.
     */
    private var mId = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_chat_replies)
        try {
            // Read first, because initViews draws mPost and the lambdas it creates use mId.
            getIntentData()
            // Must exist before initViews, which passes it to ChatThread with !!.
            mChatService = ChatServiceClass(this)
            initViews()
            // Comes after initViews, which creates mChat. If setup threw before that point, mChat
            // is null and no page is requested.
            mChat?.firstPage()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun getIntentData() {
        val extras = intent?.extras
        mId = extras?.getString("id") ?: ""
        // The post is rebuilt from the extras. Fields with no extra, including its id, keep
        // ChatDataItem's defaults.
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

        mRecyclerview = findViewById(R.id.mRecyclerview)
        // The lambdas read mId and mChatService only when ChatThread calls them, not when they are
        // created here.
        mChat = ChatThread(this, mChatService!!, mRecyclerview!!, mArrayList,
            { limit, page -> mChatService?.getChatRepliesApi(mId, limit, page) },
            { message, type, media -> mChatService?.sendChatReplyApi(mId, message, type, media) })
        // Reversed: position 0 (the newest reply) sits at the bottom.
        mRecyclerview?.layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, true)
        // The adapter reads the same mArrayList and is given ChatThread's AttachmentDialog.
        mRecyclerview?.adapter = ChatRepliesAdapter(this, mArrayList, mChat?.mAttachmentDialog)

        mSenderNameText = findViewById(R.id.mSenderNameText)
        mMessageText = findViewById(R.id.mMessageText)
        mChatImage = findViewById(R.id.mChatImage)
        mTimeText = findViewById(R.id.mTimeText)
        mSenderNameText?.text = mPost?.senderName ?: ""
        mTimeText?.text = mPost?.createdAt ?: ""
        // Draws the post's message or picture into the header views and passes ChatThread's
        // AttachmentDialog along. The !! throws if the layout lacks one of these views.
        ChatItemBinder.setChatData(
            mPost!!, mMessageText!!, mChatImage!!,
            Utils.getImageLoader(this), Utils.getDisplayImageOptions(), mChat?.mAttachmentDialog
        )

        mEditMsg = findViewById(R.id.mEditMsg)
        mAttachment = findViewById(R.id.mAttachment)
        mAttachment?.setOnClickListener(this)
        mSendLay = findViewById(R.id.mSendLay)
        mSendLay?.setOnClickListener(this)
    }

    /**
     * AttachmentDialog's Send: uploads the picked picture, then sends it as a reply with the
     * comment.
     */
    fun getUploadImageApi(comment: String) {
        mChat?.sendPicture(comment)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Every result is passed on. ChatThread itself ignores any result that is not RESULT_OK.
        mChat?.onPictureResult(requestCode, resultCode, data)
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.mBackImg -> onBackPressed()
            // Opens the camera-or-gallery chooser. The picked picture comes back through
            // onActivityResult.
            R.id.mAttachment -> mChat?.mCameraGallery?.dialogImageChooser()
            // The send button hands the input box to ChatThread, which reads it and clears it.
            R.id.mSendLay -> mChat?.sendText(mEditMsg)
        }
    }

    override fun onBackPressed() {
        CommonUtils.backPress(this)
    }
}
