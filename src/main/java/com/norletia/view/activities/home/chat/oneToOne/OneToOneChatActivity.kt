/*
 * Runs a chat with one member. onCreate reads the target's id and name, registers for that
 * member's profile, and builds the list with a ChatThread tied to the target id. It then asks for
 * the profile and the first page of messages. The profile reply replaces the toolbar name and
 * loads the photo. ChatThread handles paging, sending and the shared message list through two
 * lambdas. A picture goes from the attachment button to the camera or gallery, comes back through
 * onActivityResult, and is sent when getUploadImageApi is called with its comment.
 */
package com.norletia.view.activities.home.chat.oneToOne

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
import com.norletia.controller.interfaces.homeListeners.otherUserProfileListener.GetOtherUserProfileListener
import com.norletia.controller.retrofit.apiServicesClass.chatServiceClass.ChatServiceClass
import com.norletia.controller.retrofit.apiServicesClass.userDetailService.UserDetailServices
import com.norletia.controller.retrofit.retrofitClientUtils.ApiUtils
import com.norletia.controller.retrofit.retrofitModel.chat.ChatDataItem
import com.norletia.controller.retrofit.retrofitModel.login.User
import com.norletia.controller.utils.CommonUtils
import com.norletia.controller.utils.Utils
import com.norletia.view.activities.home.chat.ChatThread
import com.norletia.view.adapter.chatAdapters.OneToOneChatAdapter

/**
 * Chat with one member ("target_id", "target_name" extras): the member in the toolbar, the
 * conversation newest at the bottom (older pages load when scrolled up), text and picture sends.
 */
class OneToOneChatActivity : AppCompatActivity(), View.OnClickListener, GetOtherUserProfileListener {

    private var mBackImg: ImageView? = null
    private var mUserImage: ImageView? = null
    private var mUserName: TextView? = null
    private var mRecyclerview: RecyclerView? = null
    private var mEditMsg: EditText? = null
    private var mAttachment: ImageView? = null
    private var mSendLay: LinearLayout? = null

    private var mChatService: ChatServiceClass? = null
    private var mUserDetailServices: UserDetailServices? = null
    private var mChat: ChatThread? = null
    /**
     * Shared by ChatThread, which fills and changes it, and OneToOneChatAdapter, which reads it.
     */
    private val mArrayList = ArrayList<ChatDataItem>()

    /**
     * Both are empty when their extras are missing. An empty id is still used for the profile,
     * page and send requests.
     */
    private var mTargetId = ""
    private var mTargetName = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_one_to_one_chat)
        try {
            getIntentData()
            mUserDetailServices = UserDetailServices(this)
            // The listener is registered before getOtherUserProfile is called, so the reply has a
            // receiver.
            mUserDetailServices?.getOtherUserProfileListener(this)
            // Must exist before initViews, whose setAdapter passes it to ChatThread with !!.
            mChatService = ChatServiceClass(this)
            initViews()
            // The profile and the first page are requested only after the views, ChatThread and
            // the adapter exist.
            mUserDetailServices?.getOtherUserProfile(mTargetId)
            mChat?.firstPage()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun getIntentData() {
        mTargetId = intent?.extras?.getString("target_id") ?: ""
        mTargetName = intent?.extras?.getString("target_name") ?: ""
    }

    private fun initViews() {
        mBackImg = findViewById(R.id.mBackImg)
        mBackImg?.setOnClickListener(this)
        mUserImage = findViewById(R.id.mUserImage)
        mUserName = findViewById(R.id.mUserName)
        // The name from the directory shows until the profile arrives.
        mUserName?.text = mTargetName

        mEditMsg = findViewById(R.id.mEditMsg)
        mAttachment = findViewById(R.id.mAttachment)
        mAttachment?.setOnClickListener(this)
        mSendLay = findViewById(R.id.mSendLay)
        mSendLay?.setOnClickListener(this)

        mRecyclerview = findViewById(R.id.mRecyclerview)
        setAdapter()
    }

    private fun setAdapter() {
        mChat = ChatThread(this, mChatService!!, mRecyclerview!!, mArrayList,
            { limit, page -> mChatService?.getOneToOneChatApi(mTargetId, limit, page) },
            { message, type, media -> mChatService?.sendOneToOneChatApi(mTargetId, message, type, media) })
        // Reversed: position 0 (the newest message) sits at the bottom.
        mRecyclerview?.layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, true)
        mRecyclerview?.adapter = OneToOneChatAdapter(this, mArrayList, mTargetId, mChat?.mAttachmentDialog)
    }

    override fun getOtherUserProfileListener(mData: User?) {
        // The views are changed on the main thread, whichever thread delivers the reply.
        runOnUiThread {
            // A null profile leaves the name from the extras and the layout's image in place.
            if (mData != null) {
                // A missing part counts as empty and the result is trimmed. For example, a first
                // name alone shows without a trailing space, and with both missing the name
                // becomes empty.
                mUserName?.text = "${mData.firstName ?: ""} ${mData.lastName ?: ""}".trim()
                // The photo URL is the base user-image URL followed by the stored image name. With
                // no image name, nothing is loaded.
                if (!mData.profileImage.isNullOrEmpty()) {
                    Utils.getImageLoader(this).displayImage(
                        ApiUtils.BASE_USER_IMAGE_URL + mData.profileImage,
                        mUserImage,
                        Utils.getDisplayImageOptions()
                    )
                }
            }
        }
    }

    /**
     * AttachmentDialog's Send: uploads the picked picture, then sends it with the comment.
     */
    fun getUploadImageApi(comment: String) {
        mChat?.sendPicture(comment)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Every result is passed on. ChatThread ignores any result that is not RESULT_OK.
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
        // Back, whether from the toolbar image or from the system, goes through
        // CommonUtils.backPress.
        CommonUtils.backPress(this)
    }
}
