/*
 * Shows the privacy-policy screen, with the shared toolbar title switched on and set to the
 * privacy_policy string. The back image and the system back key both route to
 * CommonUtils.backPress. setContentView must run before initViews so the toolbar views exist.
 */
package com.norletia.view.activities.drawer.setting

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity

import com.norletia.R
import com.norletia.controller.utils.CommonUtils

class PrivacyPolicyActivity : AppCompatActivity(), View.OnClickListener {

    private var mBackImg: ImageView? = null
    private var mToolbarText: TextView? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_privacy_policy)

        try {
            initViews()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun initViews() {
        mBackImg = findViewById(R.id.mBackImg)
        mBackImg?.setOnClickListener(this)

        mToolbarText = findViewById(R.id.mToolbarText)
        // Visibility is forced on before the text is set, whatever state the layout declares for
        // this view.
        mToolbarText?.visibility = View.VISIBLE
        mToolbarText?.text = getString(R.string.privacy_policy)
    }

    override fun onClick(v: View?) {
        if (v?.id == R.id.mBackImg) {
            onBackPressed()
        }
    }

    override fun onBackPressed() {
        CommonUtils.backPress(this)
    }

}
