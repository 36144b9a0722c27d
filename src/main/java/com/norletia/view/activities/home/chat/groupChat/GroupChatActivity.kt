package com.norletia.view.activities.home.chat.groupChat

import android.content.Intent
import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.norletia.R
import com.norletia.controller.utils.CommonUtils
import com.norletia.view.fragments.chat.AllPostFragment

/**
 * The group chat: AllPostFragment lists the posts and sends new ones. Pictures come back here
 * (dialogCameraGallery starts its pickers from the activity), so the results are handed on to it.
 */
class GroupChatActivity : AppCompatActivity() {
    private var mBackImg: ImageView? = null
    private var mToolbarText: TextView? = null
    private var mAllPostFragment: AllPostFragment? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_group_chat)
        try {
            initViews()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun initViews() {
        mBackImg = findViewById(R.id.mBackImg)
        mBackImg?.setOnClickListener { onBackPressed() }
        mToolbarText = findViewById(R.id.mToolbarText)
        mToolbarText?.text = getString(R.string.groupChat)

        mAllPostFragment = AllPostFragment()
        supportFragmentManager.beginTransaction()
            .replace(R.id.mFrameLay, mAllPostFragment!!)
            .commit()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        mAllPostFragment?.onPictureResult(requestCode, resultCode, data)
    }

    /**
     * AttachmentDialog's Send: the fragment uploads the picked picture and posts it with the
     * comment.
     */
    fun sendDataToAllPostFragment(comment: String) {
        mAllPostFragment?.getUploadImageApi(comment)
    }

    override fun onBackPressed() {
        CommonUtils.backPress(this)
    }
}
