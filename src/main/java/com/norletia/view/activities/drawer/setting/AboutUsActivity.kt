/*
 * Shows a static about-us screen whose only control is the back image. Tapping it and pressing the
 * system back key both end in CommonUtils.backPress. The layout is set before initViews so the
 * back image can be found.
 */
package com.norletia.view.activities.drawer.setting

import android.os.Bundle
import android.view.View
import android.widget.ImageView

import androidx.appcompat.app.AppCompatActivity

import com.norletia.R
import com.norletia.controller.utils.CommonUtils

class AboutUsActivity : AppCompatActivity(), View.OnClickListener {

    private var mBackImg: ImageView? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_about_us)

        // A failure while binding the back image is printed and ignored, so the screen still
        // opens.
        try {
            initViews()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun initViews() {
        mBackImg = findViewById(R.id.mBackImg)
        mBackImg?.setOnClickListener(this)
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
