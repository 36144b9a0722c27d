package com.norletia.view.activities.home.chat.oneToOne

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
import com.norletia.controller.interfaces.homeListeners.otherUserProfileListener.GetOtherUserProfileListener
import com.norletia.controller.retrofit.apiServicesClass.chatServiceClass.ChatServiceClass
import com.norletia.controller.retrofit.apiServicesClass.userDetailService.UserDetailServices
import com.norletia.controller.retrofit.retrofitClientUtils.ApiUtils
import com.norletia.controller.retrofit.retrofitModel.chat.ChatDataItem
import com.norletia.controller.retrofit.retrofitModel.login.User
import com.norletia.controller.utils.CommonUtils
import com.norletia.controller.utils.Utils
import com.norletia.view.adapter.chatAdapters.OneToOneChatAdapter
import com.norletia.view.dialogs.chat.AttachmentDialog
import com.norletia.view.dialogs.dialogCameraGallery

/**
 * Chat with one member ("target_id", "target_name" extras): the member in the toolbar, the
 * conversation newest at the bottom (older pages load when scrolled up), text and picture sends.
 */
class OneToOneChatActivity : AppCompatActivity(), View.OnClickListener, GetOtherUserProfileListener,
    ChatListListener, SendChatListener, UploadMediaListener {

    private var mBackImg: ImageView? = null
    private var mUserImage: ImageView? = null
    private var mUserName: TextView? = null
    private var mRecyclerview: RecyclerView? = null
    private var mEditMsg: EditText? = null
    private var mAttachment: ImageView? = null
    private var mSendLay: LinearLayout? = null

    private var mChatService: ChatServiceClass? = null
    private var mUserDetailServices: UserDetailServices? = null
    private var mAttachmentDialog: AttachmentDialog? = null
    private var mCameraGallery: dialogCameraGallery? = null
    private var mAdapter: OneToOneChatAdapter? = null
    private val mArrayList = ArrayList<ChatDataItem>()

    private var mTargetId = ""
    private var mTargetName = ""
    private var mBitmap: Bitmap? = null
    private var mComment = ""
    private val limit = 20
    private var page = 1
    private var isNextPage = false
    private var isLoading = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_one_to_one_chat)
        try {
            getIntentData()
            mAttachmentDialog = AttachmentDialog(this)
            mCameraGallery = dialogCameraGallery(this)
            mUserDetailServices = UserDetailServices(this)
            mUserDetailServices?.getOtherUserProfileListener(this)
            mChatService = ChatServiceClass(this)
            mChatService?.getChatListListener(this)
            mChatService?.getSendChatListener(this)
            mChatService?.getUploadMediaListener(this)
            initViews()
            mUserDetailServices?.getOtherUserProfile(mTargetId)
            getChatApi()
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
        mAdapter = OneToOneChatAdapter(this, mArrayList, mTargetId, mAttachmentDialog)
        // Reversed: position 0 (the newest message) sits at the bottom.
        val layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, true)
        mRecyclerview?.layoutManager = layoutManager
        mRecyclerview?.adapter = mAdapter
        mRecyclerview?.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // The oldest loaded message is in view: ask for the next (older) page.
                if (!isLoading && isNextPage && layoutManager.findLastVisibleItemPosition() >= mArrayList.size - 1) {
                    page += 1
                    getChatApi()
                }
            }
        })
    }

    private fun getChatApi() {
        isLoading = true
        mChatService?.getOneToOneChatApi(mTargetId, limit.toString(), page.toString())
    }

    override fun getOtherUserProfileListener(mData: User?) {
        runOnUiThread {
            if (mData != null) {
                mUserName?.text = "${mData.firstName ?: ""} ${mData.lastName ?: ""}".trim()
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
        mChatService?.sendOneToOneChatApi(mTargetId, mComment, "image", media)
    }

    /**
     * AttachmentDialog's Send: uploads the picked picture, then sends it with the comment.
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
                // An empty text sends nothing.
                if (mMessage != "") {
                    mEditMsg?.setText("")
                    mChatService?.sendOneToOneChatApi(mTargetId, mMessage, "text", "")
                }
            }
        }
    }

    override fun onBackPressed() {
        CommonUtils.backPress(this)
    }
}
