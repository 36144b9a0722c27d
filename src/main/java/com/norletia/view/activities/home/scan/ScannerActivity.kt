/*
 * Runs a one-shot camera scan and hands the decoded text back to the calling activity. initViews
 * arms the barcode view for a single decode and asks for the camera permission if it has not been
 * granted. onResume and onPause start and stop the camera preview in step with the activity's
 * lifecycle. When a code is read, barcodeResult puts its text in the result intent under
 * SCAN_RESULT with RESULT_OK and finishes the activity.
 */
package com.norletia.view.activities.home.scan

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.view.View
import android.widget.ImageView

import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat

import com.journeyapps.barcodescanner.BarcodeCallback
import com.journeyapps.barcodescanner.BarcodeResult
import com.journeyapps.barcodescanner.DecoratedBarcodeView
import com.norletia.R
import com.norletia.controller.utils.CommonUtils

/**
 * Scans one code with the camera and returns its decoded text to the caller as the activity
 * result, under SCAN_RESULT.
 */
class ScannerActivity : AppCompatActivity(), View.OnClickListener, BarcodeCallback {

    private var mBackImg: ImageView? = null
    private var mBarcodeView: DecoratedBarcodeView? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_scanbarcode)
        try {
            initViews()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun initViews() {
        mBackImg = findViewById(R.id.mBackImg)
        mBackImg?.setOnClickListener(this)
        mBarcodeView = findViewById(R.id.scanner)
        // The first decoded code ends the scan.
        mBarcodeView?.decodeSingle(this)
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA)
            != PackageManager.PERMISSION_GRANTED
        ) {
            // Once granted, onResume runs again and starts the camera.
            ActivityCompat.requestPermissions(this, arrayOf(Manifest.permission.CAMERA), 1)
        }
    }

    override fun onResume() {
        super.onResume()
        // The preview starts here, not in onCreate, so it restarts each time the activity comes
        // back to the front.
        mBarcodeView?.resume()
    }

    override fun onPause() {
        super.onPause()
        // Stops the camera while the activity is not in front; onResume starts it again.
        mBarcodeView?.pause()
    }

    override fun barcodeResult(result: BarcodeResult?) {
        val mIntent = Intent()
        // A null result stores a null extra, which is still returned with RESULT_OK.
        mIntent.putExtra(SCAN_RESULT, result?.text)
        setResult(RESULT_OK, mIntent)
        // Finishing right after setResult delivers the text to the caller as soon as the single
        // decode fires.
        finish()
    }

    override fun onClick(v: View?) {
        if (v?.id == R.id.mBackImg) onBackPressed()
    }

    override fun onBackPressed() {
        CommonUtils.backPress(this)
    }

    companion object {
        /**
         * Key of the decoded text in the result intent; the caller reads the extra with this same
         * constant.
         */
        const val SCAN_RESULT = "scan_result"
    }
}
