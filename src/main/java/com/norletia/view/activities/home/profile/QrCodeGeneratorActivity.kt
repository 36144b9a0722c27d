/*
 * Shows a QR code for the user id passed in the launching intent's extras. onCreate reads the id,
 * and initViews sets up the toolbar and puts the encoded bitmap into the image view. The encoding
 * runs on the main thread while the screen is created. An encoding error is caught and printed by
 * onCreate, which leaves the image empty.
 */
package com.norletia.view.activities.home.profile

import android.graphics.Bitmap
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity

import com.google.zxing.BarcodeFormat
import com.google.zxing.qrcode.QRCodeWriter
import com.norletia.R
import com.norletia.controller.utils.CommonUtils

/**
 * Shows a QR code of the "userId" extra (the stored user's id, sent by ProfileActivity).
 */
class QrCodeGeneratorActivity : AppCompatActivity(), View.OnClickListener {

    private var mBackImg: ImageView? = null
    private var mToolbarText: TextView? = null
    private var mImageview: ImageView? = null
    private var mUserId: String? = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_qrcode_generator)
        try {
            // With no "userId" extra this becomes null, and the toString() in initViews then
            // encodes the four-letter text "null".
            mUserId = intent?.extras?.getString("userId")
            initViews()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun initViews() {
        mBackImg = findViewById(R.id.mBackImg)
        mBackImg?.setOnClickListener(this)
        mToolbarText = findViewById(R.id.mToolbarText)
        mToolbarText?.visibility = View.VISIBLE
        mToolbarText?.text = getString(R.string.qrcode)

        mImageview = findViewById(R.id.mImageview)
        mImageview?.setImageBitmap(generateQrCode(mUserId.toString()))
    }

    private fun generateQrCode(text: String): Bitmap {
        val size = 512
        // The requested size is 512 by 512, so with a matrix of that size the pixel array below
        // holds 262,144 entries.
        val bitMatrix = QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, size, size)
        val pixels = IntArray(bitMatrix.width * bitMatrix.height)
        for (y in 0 until bitMatrix.height) {
            for (x in 0 until bitMatrix.width) {
                // The index is row-major: cell x=3, y=2 in a 512-wide matrix goes to 2*512+3 =
                // 1027. Set cells become black and all others white.
                pixels[y * bitMatrix.width + x] = if (bitMatrix.get(x, y)) Color.BLACK else Color.WHITE
            }
        }
        // ARGB_8888 takes four bytes per pixel, so a 512 by 512 bitmap takes about 1 MB.
        return Bitmap.createBitmap(pixels, bitMatrix.width, bitMatrix.height, Bitmap.Config.ARGB_8888)
    }

    override fun onClick(v: View?) {
        if (v?.id == R.id.mBackImg) onBackPressed()
    }

    override fun onBackPressed() {
        CommonUtils.backPress(this)
    }
}
