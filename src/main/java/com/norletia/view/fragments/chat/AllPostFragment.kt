package com.norletia.view.fragments.chat

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.norletia.R
import com.norletia.controller.interfaces.chatListeners.ChatListListener
import com.norletia.controller.interfaces.chatListeners.SendChatListener
import com.norletia.controller.interfaces.chatListeners.UploadMediaListener
import com.norletia.controller.retrofit.apiServicesClass.chatServiceClass.ChatServiceClass
import com.norletia.controller.retrofit.retrofitModel.chat.ChatDataItem
import com.norletia.controller.utils.Utils
import com.norletia.view.adapter.chatAdapters.GroupChatAdapter
import com.norletia.view.dialogs.chat.AttachmentDialog
import com.norletia.view.dialogs.dialogCameraGallery

/**
 * The group posts, newest at the top (more load when scrolled down), and the box for a new text or
 * picture post.
 */
class AllPostFragment : Fragment(), View.OnClickListener, ChatListListener, SendChatListener,
    UploadMediaListener {

    private var mRecyclerview: RecyclerView? = null
    private var mEditMsg: EditText? = null
    private var mAttachment: ImageView? = null
    private var mSendLay: LinearLayout? = null

    private var mChatService: ChatServiceClass? = null
    private var mAttachmentDialog: AttachmentDialog? = null
    private var mCameraGallery: dialogCameraGallery? = null
    private var mAdapter: GroupChatAdapter? = null
    private val mArrayList = ArrayList<ChatDataItem>()

    private var mBitmap: Bitmap? = null
    private var mComment = ""
    private val limit = 20
    private var page = 1
    private var isNextPage = false
    private var isLoading = false

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_all_post, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        try {
            mAttachmentDialog = AttachmentDialog(requireActivity())
            mCameraGallery = dialogCameraGallery(requireActivity())
            mChatService = ChatServiceClass(requireActivity())
            mChatService?.getChatListListener(this)
            mChatService?.getSendChatListener(this)
            mChatService?.getUploadMediaListener(this)
            initViews(view)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun initViews(view: View) {
        mEditMsg = view.findViewById(R.id.mEditMsg)
        mAttachment = view.findViewById(R.id.mAttachment)
        mAttachment?.setOnClickListener(this)
        mSendLay = view.findViewById(R.id.mSendLay)
        mSendLay?.setOnClickListener(this)

        mRecyclerview = view.findViewById(R.id.mRecyclerview)
        mAdapter = GroupChatAdapter(requireActivity(), mArrayList, mAttachmentDialog)
        val layoutManager = LinearLayoutManager(requireActivity())
        mRecyclerview?.layoutManager = layoutManager
        mRecyclerview?.adapter = mAdapter
        mRecyclerview?.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                if (!isLoading && isNextPage && layoutManager.findLastVisibleItemPosition() >= mArrayList.size - 1) {
                    page += 1
                    getPostsApi()
                }
            }
        })
    }

    override fun onResume() {
        super.onResume()
        // From the start and on each return (from the replies, say) page 1 is asked again, so the
        // reply counts are current.
        page = 1
        getPostsApi()
    }

    private fun getPostsApi() {
        isLoading = true
        mChatService?.getGroupPostsApi(limit.toString(), page.toString())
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
        mChatService?.sendGroupPostApi(mComment, "image", media)
    }

    /**
     * GroupChatActivity hands on the camera (1) and gallery (2) results; a picture opens the
     * attachment dialog.
     */
    fun onPictureResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (resultCode == Activity.RESULT_OK) {
            mBitmap = mChatService?.getPickedBitmap(requestCode, data, mCameraGallery)
            mBitmap?.let { mAttachmentDialog?.attachmentDialog(it) }
        }
    }

    /**
     * Uploads the picked picture, then posts it with the comment.
     */
    fun getUploadImageApi(comment: String) {
        mComment = comment
        val bitmap = mBitmap ?: return
        Utils.showProgressDialog(requireActivity())
        mChatService?.getUploadMediaApi(bitmap)
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.mAttachment -> mCameraGallery?.dialogImageChooser()
            R.id.mSendLay -> {
                val mMessage = mEditMsg?.text.toString().trim()
                if (mMessage != "") {
                    mEditMsg?.setText("")
                    mChatService?.sendGroupPostApi(mMessage, "text", "")
                }
            }
        }
    }
}
