package com.norletia.controller.utils

import android.app.Activity
import android.app.AlertDialog
import android.app.ProgressDialog
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.util.Patterns
import android.view.View
import android.view.WindowManager
import android.widget.EditText
import android.widget.Toast

import com.norletia.R
import com.nostra13.universalimageloader.core.DisplayImageOptions
import com.nostra13.universalimageloader.core.ImageLoader
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Locale

/**
 * Small helpers shared by the screens: the progress dialog, toasts and message dialogs, field
 * focus and e-mail checks, the one image loader, phone/e-mail/web/share intents and date formats.
 */
class Utils {

    companion object {

        private const val SERVER_DATE_FORMAT = "yyyy-MM-dd"
        private const val DOB_DATE_FORMAT = "MM/dd/yyyy"
        private const val NEWS_DATE_FORMAT = "dd MMM yyyy"

        private var mProgressDialog: ProgressDialog? = null

        private val mDisplayImageOptions: DisplayImageOptions by lazy {
            // A missing or failed picture shows the user placeholder; callers' listeners may
            // replace it with their own.
            DisplayImageOptions.Builder()
                .showImageForEmptyUri(R.drawable.dummy_user)
                .showImageOnFail(R.drawable.dummy_user)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .considerExifParams(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build()
        }

        /*** Image loader ***/
        // The loader is configured on the first call; later calls return the same instance.
        fun getImageLoader(context: Context? = null): ImageLoader {
            val loader = ImageLoader.getInstance()
            if (!loader.isInited) {
                val config = ImageLoaderConfiguration.Builder(
                    (context ?: getAppContext()).applicationContext
                )
                    .defaultDisplayImageOptions(mDisplayImageOptions)
                    .build()
                loader.init(config)
            }
            return loader
        }

        fun getDisplayImageOptions(): DisplayImageOptions {
            return mDisplayImageOptions
        }

        // The running application, for the helpers that are called without a context.
        internal fun getAppContext(): Context {
            return Class.forName("android.app.ActivityThread")
                .getMethod("currentApplication")
                .invoke(null) as Context
        }

        /*** Progress dialog: one at a time ***/
        fun showProgressDialog(activity: Activity) {
            hideProgressDialog()
            val dialog = ProgressDialog(activity)
            dialog.setMessage(activity.getString(R.string.please_wait_str))
            dialog.setCancelable(false)
            dialog.show()
            mProgressDialog = dialog
        }

        fun hideProgressDialog() {
            if (mProgressDialog?.isShowing == true) {
                mProgressDialog?.dismiss()
            }
            mProgressDialog = null
        }

        fun showToast(context: Context, message: String) {
            Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
        }

        fun showDialog(activity: Activity, message: String) {
            AlertDialog.Builder(activity)
                .setMessage(message)
                .setPositiveButton(R.string.ok) { dialog, _ -> dialog.dismiss() }
                .show()
        }

        /*** Fields ***/
        fun requestFocus(view: View, activity: Activity) {
            if (view.requestFocus()) {
                activity.window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE)
            }
        }

        // Sets the field's error and focuses it when the address is not a valid e-mail.
        fun validateEmail(editText: EditText, activity: Activity): Boolean {
            val email = editText.text.toString().trim()
            if (email.isEmpty() || !Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
                editText.error = activity.getString(R.string.error_invalid_email)
                requestFocus(editText, activity)
                return false
            }
            return true
        }

        /*** Intents ***/
        fun intentPhone(number: String, activity: Activity) {
            activity.startActivity(Intent(Intent.ACTION_DIAL, Uri.parse("tel:$number")))
        }

        fun sendEmail(email: String, activity: Activity) {
            activity.startActivity(Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:$email")))
        }

        // An address without a scheme ("www.example.org") is opened as http.
        fun openUrl(url: String, activity: Activity) {
            val link = if (url.startsWith("http://") || url.startsWith("https://")) url else "http://$url"
            activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(link)))
        }

        fun openInWeb(url: String, activity: Activity) {
            openUrl(url, activity)
        }

        fun shareUrl(url: String, activity: Activity) {
            val intent = Intent(Intent.ACTION_SEND)
            intent.type = "text/plain"
            intent.putExtra(Intent.EXTRA_TEXT, url)
            activity.startActivity(Intent.createChooser(intent, null))
        }

        /*** Dates: the server sends and takes yyyy-MM-dd ***/
        // Server date to the date of birth shown on screen, e.g. 1990-05-14 gives 05/14/1990.
        fun convertDob(date: String): String {
            return convertDate(date, SERVER_DATE_FORMAT, DOB_DATE_FORMAT)
        }

        // The date of birth shown on screen back to the server form; an empty text stays empty.
        fun convertDobToServer(date: String): String {
            return convertDate(date, DOB_DATE_FORMAT, SERVER_DATE_FORMAT)
        }

        // News dates, e.g. 2021-03-15 gives 15 Mar 2021.
        fun convertDateToParticularFromat(date: String): String {
            return convertDate(date, SERVER_DATE_FORMAT, NEWS_DATE_FORMAT)
        }

        // A text that does not parse is returned unchanged.
        private fun convertDate(date: String, fromFormat: String, toFormat: String): String {
            return try {
                val parsed = SimpleDateFormat(fromFormat, Locale.US).parse(date) ?: return date
                SimpleDateFormat(toFormat, Locale.US).format(parsed)
            } catch (e: ParseException) {
                date
            }
        }
    }
}
