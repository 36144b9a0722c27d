package com.norletia.view.fragments.chat

import android.content.Intent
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
import com.norletia.controller.retrofit.apiServicesClass.chatServiceClass.ChatServiceClass
import com.norletia.controller.retrofit.retrofitModel.chat.ChatDataItem
import com.norletia.view.activities.home.chat.ChatThread
import com.norletia.view.adapter.chatAdapters.GroupChatAdapter

/**
 * The group posts, newest at the top (more load when scrolled down), and the box for a new text or
 * picture post.
 */
class AllPostFragment : Fragment(), View.OnClickListener {

    private var mRecyclerview: RecyclerView? = null
    private var mEditMsg: EditText? = null
    private var mAttachment: ImageView? = null
    private var mSendLay: LinearLayout? = null

    private var mChatService: ChatServiceClass? = null
    private var mChat: ChatThread? = null
    private val mArrayList = ArrayList<ChatDataItem>()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_all_post, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        try {
            mChatService = ChatServiceClass(requireActivity())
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
        mChat = ChatThread(requireActivity(), mChatService!!, mRecyclerview!!, mArrayList,
            { limit, page -> mChatService?.getGroupPostsApi(limit, page) },
            { message, type, media -> mChatService?.sendGroupPostApi(message, type, media) })
        mRecyclerview?.layoutManager = LinearLayoutManager(requireActivity())
        mRecyclerview?.adapter = GroupChatAdapter(requireActivity(), mArrayList, mChat?.mAttachmentDialog)
    }

    override fun onResume() {
        super.onResume()
        // From the start and on each return (from the replies, say) page 1 is asked again, so the
        // reply counts are current.
        mChat?.firstPage()
    }

    /**
     * GroupChatActivity hands on the camera (1) and gallery (2) results; a picture opens the
     * attachment dialog.
     */
    fun onPictureResult(requestCode: Int, resultCode: Int, data: Intent?) {
        mChat?.onPictureResult(requestCode, resultCode, data)
    }

    /**
     * Uploads the picked picture, then posts it with the comment.
     */
    fun getUploadImageApi(comment: String) {
        mChat?.sendPicture(comment)
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.mAttachment -> mChat?.mCameraGallery?.dialogImageChooser()
            R.id.mSendLay -> mChat?.sendText(mEditMsg)
        }
    }
}
