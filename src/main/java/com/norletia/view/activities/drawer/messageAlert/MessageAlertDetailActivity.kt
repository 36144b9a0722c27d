/*
 * Fetches one message alert by id and fills the name, details, time and image views. The type
 * extra decides whether GuestServiceClass or HomeServiceClass is used, both when the service is
 * created and again when the request is sent. Either service reports back to
 * getMessageAlertListener, where only the first row of the list is shown. A progress dialog covers
 * the request. The image base URL is also chosen by type, so guest and member messages load
 * pictures from different places.
 */
package com.norletia.view.activities.drawer.messageAlert

import android.graphics.Bitmap
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.core.text.HtmlCompat

import com.norletia.R
import com.norletia.controller.interfaces.homeListeners.messageAlert.MessageAlertListener
import com.norletia.controller.interfaces.networkListener.NetworkListener
import com.norletia.controller.retrofit.apiServicesClass.guestServiceClass.GuestServiceClass
import com.norletia.controller.retrofit.apiServicesClass.homeServices.HomeServiceClass
import com.norletia.controller.retrofit.retrofitClientUtils.ApiUtils
import com.norletia.controller.utils.CommonUtils
import com.norletia.controller.utils.NetworkConnectionUtil
import com.norletia.controller.utils.Utils
import com.norletia.model.homeModel.messageModel.MessageAlertModel
import com.nostra13.universalimageloader.core.DisplayImageOptions
import com.nostra13.universalimageloader.core.ImageLoader
import com.nostra13.universalimageloader.core.assist.FailReason
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener

/**
 * Shows one message alert. Extras: "id" (the message id) and "type"; "guest" fetches it through
 * GuestServiceClass, anything else through HomeServiceClass with the member's token.
 */
class MessageAlertDetailActivity : AppCompatActivity(), View.OnClickListener, NetworkListener,
    MessageAlertListener {

    private var mBackImg: ImageView? = null
    private var mToolbarText: TextView? = null
    private var mNameText: TextView? = null
    private var mMessageDetailText: TextView? = null
    private var mMessageTimeText: TextView? = null
    private var mMessageImage: ImageView? = null
    private var noDataFoundText: TextView? = null
    private var mId: String? = ""
    private var mType: String? = ""
    private var mGuestServiceClass: GuestServiceClass? = null
    private var mHomeService: HomeServiceClass? = null
    private var imageLoader: ImageLoader? = null
    private var imgDisplayOptions: DisplayImageOptions? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_message_alert_detail)
        try {
            // The extras must be read first, because mType decides which service is created below.
            getIntentData()
            if (mType == "guest") {
                mGuestServiceClass = GuestServiceClass(this)
                mGuestServiceClass?.getMessageAlertListener(this)
            } else {
                mHomeService = HomeServiceClass(this)
                mHomeService?.getMessageAlertListener(this)
            }
            NetworkConnectionUtil.getNetworkListener(this)
            // The image loader and its options are built before initViews starts the request,
            // since the reply uses them to show the picture.
            imageLoader = Utils.getImageLoader(this)
            imgDisplayOptions = Utils.getDisplayImageOptions()
            initViews()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun getIntentData() {
        mId = intent?.extras?.getString("id")
        mType = intent?.extras?.getString("type")
    }

    private fun initViews() {
        mBackImg = findViewById(R.id.mBackImg)
        mBackImg?.setOnClickListener(this)
        mToolbarText = findViewById(R.id.mToolbarText)
        mToolbarText?.visibility = View.VISIBLE
        mToolbarText?.text = getString(R.string.messagedetails)

        mNameText = findViewById(R.id.mNameText)
        mMessageDetailText = findViewById(R.id.mMessageDetailText)
        mMessageTimeText = findViewById(R.id.mMessageTimeText)
        mMessageImage = findViewById(R.id.mMessageImage)
        noDataFoundText = findViewById(R.id.noDataFoundText)

        // The request is sent only after every view is found, so the callback can fill them.
        getMessageDetailApi()
    }

    private fun getMessageDetailApi() {
        NetworkConnectionUtil.checkConnection()
        if (NetworkConnectionUtil.isConnected()) {
            // The dialog is hidden first thing in getMessageAlertListener, whatever the reply
            // says.
            Utils.showProgressDialog(this)
            // The request runs off the main thread; mType is checked again here to pick the same
            // service created in onCreate.
            Thread {
                if (mType == "guest") {
                    mGuestServiceClass?.getMessageDetailApi(mId.toString())
                } else {
                    mHomeService?.getMessageDetailApi(mId.toString())
                }
            }.start()
        } else {
            NetworkConnectionUtil.showInternetDialog(this, false, true)
        }
    }

    override fun onClick(v: View?) {
        if (v?.id == R.id.mBackImg) onBackPressed()
    }

    override fun onBackPressed() {
        CommonUtils.backPress(this)
    }

    /**
     * Resends the request when isEventClick is true, which is what the offline dialog's retry
     * uses.
     */
    override fun getNetworkListener(isEventClick: Boolean) {
        if (isEventClick) {
            getMessageDetailApi()
        }
    }

    override fun getMessageAlertListener(
        mMessage: String,
        mArrayList: ArrayList<MessageAlertModel>,
        isLastPage: Boolean
    ) {
        Utils.hideProgressDialog()
        // Only a "success" message with at least one row shows content. Otherwise just the no-data
        // text appears, and the other views are left as they are.
        if (mMessage == "success" && mArrayList.size > 0) {
            val model = mArrayList[0]
            noDataFoundText?.visibility = View.GONE
            mNameText?.text = model.name
            // The details are HTML. They are turned into styled text and trimmed, which removes
            // the blank lines fromHtml can leave at the ends.
            mMessageDetailText?.text = HtmlCompat.fromHtml(model.details ?: "", HtmlCompat.FROM_HTML_MODE_LEGACY).trim()
            mMessageTimeText?.text = model.createdAt
            // An empty or null image, or the literal text "null", hides the image view instead of
            // requesting a picture.
            if (model.image.isNullOrEmpty() || model.image == "null") {
                mMessageImage?.visibility = View.GONE
            } else {
                // Example: image "a.png" for a guest becomes ApiUtils.BASE_GUEST_MESSAGE_URL
                // followed by "a.png"; for others, BASE_MESSAGE_URL is used.
                val baseUrl = if (mType == "guest") ApiUtils.BASE_GUEST_MESSAGE_URL else ApiUtils.BASE_MESSAGE_URL
                getImageUrl(baseUrl + model.image)
            }
        } else {
            noDataFoundText?.visibility = View.VISIBLE
            noDataFoundText?.text = getString(R.string.no_message_found)
        }
    }

    private fun getImageUrl(url: String) {
        // The view is made visible before loading so that either the loaded picture or the failure
        // picture can appear.
        mMessageImage?.visibility = View.VISIBLE
        imageLoader?.displayImage(url, mMessageImage, imgDisplayOptions,
            object : ImageLoadingListener {
                override fun onLoadingStarted(imageUri: String?, view: View?) {
                }

                // On failure, a no-file picture replaces the image.
                override fun onLoadingFailed(imageUri: String?, view: View?, failReason: FailReason?) {
                    mMessageImage?.setImageResource(R.drawable.no_file_found)
                }

                // The finished bitmap is put on the view directly.
                override fun onLoadingComplete(imageUri: String?, view: View?, loadedImage: Bitmap?) {
                    mMessageImage?.setImageBitmap(loadedImage)
                }

                override fun onLoadingCancelled(imageUri: String?, view: View?) {
                }
            })
    }
}
