/*
 * Lets the user choose between picking an existing image and taking a new photo. Both are launched
 * with startActivityForResult on the given activity, so results arrive in that activity's
 * onActivityResult with request code 2 for the gallery and 1 for the camera. On the camera path, a
 * new MediaStore entry is created first and its URI is kept in mCapturedImageURI. The camera
 * writes the full image to that URI, and the caller can read it back once the result arrives.
 */
package com.norletia.view.dialogs

import android.app.Activity
import android.app.Dialog
import android.content.ContentValues
import android.content.Intent
import android.graphics.Color
import android.graphics.Point
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.provider.MediaStore
import android.view.View
import android.view.Window
import android.widget.LinearLayout
import android.widget.TextView
import com.norletia.R

class dialogCameraGallery(var activity: Activity) {
    var mCapturedImageURI: Uri? = null
    private val REQUEST_IMAGE_CAPTURE = 1
    private val RESULT_LOAD_IMAGE = 2
    fun dialogImageChooser() {
        val dialog = Dialog(activity)
        // The dialog is not cancelable, so the back button and taps outside it do not close it;
        // only the three options dismiss it.
        dialog.setCancelable(false)
        dialog.setTitle("Take Photo !")
        // Any exception from this window setup is ignored, and the dialog is still shown with its
        // content.
        try {
            if (dialog.window != null) dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        } catch (e: Exception) {
        }
        dialog.setContentView(R.layout.dialog_gallery_camera)
        val gallery = dialog.findViewById<View>(R.id.text_gallery) as TextView
        val camera = dialog.findViewById<View>(R.id.text_camra) as TextView
        val cancel = dialog.findViewById<View>(R.id.text_cancel1) as TextView
        val lay = dialog.findViewById<View>(R.id.lay) as LinearLayout
        lay.layoutParams.width = getWidth(activity)
        gallery.setOnClickListener {
            activeGallery(activity)
            dialog.dismiss()
        }
        camera.setOnClickListener {
            dialog.dismiss()
            openCamera(activity)
        }
        cancel.setOnClickListener { dialog.dismiss() }
        dialog.show()
    }

    private fun getWidth(activity: Activity): Int {
        val display = activity.windowManager.defaultDisplay
        val size = Point()
        display.getSize(size)
        // Returns 80 percent of the display width in pixels, truncated; for example, 1080 becomes
        // 864.
        return (size.x * 0.80).toInt()
    }

    private fun activeGallery(activity: Activity) {
        val galleryIntent = Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI)
        activity.startActivityForResult(galleryIntent, RESULT_LOAD_IMAGE)
    }

    private fun openCamera(activity: Activity) {
        val callCameraIntent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
        // Does nothing when no app can handle image capture, so no MediaStore entry is created in
        // that case.
        if (callCameraIntent.resolveActivity(activity.packageManager) != null) {
            mCapturedImageURI = captureImageUri()
            callCameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, mCapturedImageURI)
            activity.startActivityForResult(callCameraIntent, REQUEST_IMAGE_CAPTURE)
        }
    }

    fun captureImageUri(): Uri? {
        val values = ContentValues()
        values.put(MediaStore.Images.Media.TITLE, "Photo Capture.jpg")
        // insert can return null, and in that case EXTRA_OUTPUT is passed as null.
        return activity.contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values)
    }
}
