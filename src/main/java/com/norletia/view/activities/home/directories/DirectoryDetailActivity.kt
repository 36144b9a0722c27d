/*
 * Shows the details of one directory entry received as a parcelable extra, and lets the user call,
 * email, open the website of, or chat with that entry. onCreate gets the shared image loader and
 * display options, reads the model from the intent, then binds the views, fills their text and
 * starts the profile image load. These steps must run in that order, because each one reads fields
 * set by the step before it. The phone, email and website values copied into fields while filling
 * the text are what onClick later checks before starting any external action.
 */
package com.norletia.view.activities.home.directories

import android.graphics.Bitmap
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity

import com.norletia.R
import com.norletia.controller.utils.CommonUtils
import com.norletia.controller.utils.Utils
import com.norletia.model.homeModel.directoryModel.DirectoryModel
import com.norletia.view.activities.home.chat.oneToOne.OneToOneChatActivity
import com.nostra13.universalimageloader.core.DisplayImageOptions
import com.nostra13.universalimageloader.core.ImageLoader
import com.nostra13.universalimageloader.core.assist.FailReason
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener

/**
 * The activity is its own click listener, so every clickable view is routed to onClick and told
 * apart there by its view id.
 */
class DirectoryDetailActivity : AppCompatActivity(), View.OnClickListener {
    /**
     * The view references stay null until initViews runs, and every access to them goes through a
     * safe call.
     */
    private var mBackImg: ImageView? = null
    private var mChatImg: ImageView? = null
    private var mImage: ImageView? = null
    private var mProgressLay: LinearLayout? = null
    private var mNameText: TextView? = null
    private var mDescriptionText: TextView? = null
    private var mAddressText: TextView? = null
    private var mPhoneText: TextView? = null
    private var mEmailText: TextView? = null
    private var mDobText: TextView? = null
    private var mWebsiteText: TextView? = null
    private var mCityText: TextView? = null
    private var mStateText: TextView? = null
    private var mPhoneLay: LinearLayout? = null
    private var mEmailLay: LinearLayout? = null
    private var mWebsiteLay: LinearLayout? = null

    private var mDirectoryModel: DirectoryModel? = null
    /**
     * These start as empty strings and are only overwritten with non-null model values. The click
     * handler's empty-string check therefore skips the action both when the model field was null
     * and when it was empty.
     */
    private var mEmail: String? = ""
    private var mPhone: String? = ""
    private var mWebsite: String? = ""

    /**
     * These are set in onCreate before any view is filled, and getImageUrl does nothing while
     * imageLoader is null.
     */
    private var imageLoader: ImageLoader? = null
    private var imgDisplayOptions: DisplayImageOptions? = null


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_directory_detail)

        // Any exception during setup is printed and the remaining setup steps are skipped.
        try {
            imageLoader = Utils.getImageLoader(this)
            imgDisplayOptions = Utils.getDisplayImageOptions()

            getIntentData()
            initViews()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * A missing intent or extras bundle leaves the model null, and setDataInViews then writes
     * empty text into every field.
     */
    private fun getIntentData() {
        mDirectoryModel = if (intent != null && intent.extras != null) {
            intent.extras!!.getParcelable("model")
        } else {
            null
        }
    }

    private fun initViews() {
        mBackImg = findViewById(R.id.mBackImg)
        mBackImg?.setOnClickListener(this)

        mImage = findViewById(R.id.mImage)
        mChatImg = findViewById(R.id.mChatImg)

        mChatImg?.setOnClickListener(this)

        // Chat is hidden when the entry has no linked user id
        if (mDirectoryModel?.is_exist == "" || mDirectoryModel?.is_exist == "0") {
            // For example, is_exist "0" hides the chat icon, while "15" shows it and is later sent
            // as the chat target_id.
            mChatImg?.visibility = View.GONE
        } else mChatImg?.visibility = View.VISIBLE

        mNameText = findViewById(R.id.mNameText)
        mDescriptionText = findViewById(R.id.mDescriptionText)
        mAddressText = findViewById(R.id.mAddressText)
        mPhoneText = findViewById(R.id.mPhoneText)
        mEmailText = findViewById(R.id.mEmailText)
        mDobText = findViewById(R.id.mDobText)
        mWebsiteText = findViewById(R.id.mWebsiteText)
        mCityText = findViewById(R.id.mCityText)
        mStateText = findViewById(R.id.mStateText)

        mProgressLay = findViewById(R.id.mProgressLay)

        mPhoneLay = findViewById(R.id.mPhoneLay)
        mPhoneLay?.setOnClickListener(this)

        mEmailLay = findViewById(R.id.mEmailLay)
        mEmailLay?.setOnClickListener(this)

        mWebsiteLay = findViewById(R.id.mWebsiteLay)
        mWebsiteLay?.setOnClickListener(this)

        // This must run after every findViewById above, since setDataInViews writes into these
        // fields.
        setDataInViews()
    }

    /**
     * Each text view falls back to an empty string when its model value is null. Only phone, email
     * and website are also cached for use in onClick.
     */
    private fun setDataInViews() {
        if (mDirectoryModel?.name != null) {
            mNameText?.text = mDirectoryModel?.name.toString()
        } else mNameText?.text = ""

        if (mDirectoryModel?.location != null) {
            mAddressText?.text = mDirectoryModel?.location
        } else mAddressText?.text = ""

        if (mDirectoryModel?.description != null) {
            mDescriptionText?.text = mDirectoryModel?.description.toString()
        } else mDescriptionText?.text = ""

        if (mDirectoryModel?.phone != null) {
            mPhone = mDirectoryModel?.phone
            mPhoneText?.text = mDirectoryModel?.phone
        } else mPhoneText?.text = ""

        if (mDirectoryModel?.email != null) {
            mEmail = mDirectoryModel?.email
            mEmailText?.text = mDirectoryModel?.email
        } else mEmailText?.text = ""

        if (mDirectoryModel?.dob != null) {
            mDobText?.text = mDirectoryModel?.dob
        } else mDobText?.text = ""

        if (mDirectoryModel?.website != null) {
            mWebsite = mDirectoryModel?.website
            mWebsiteText?.text = mDirectoryModel?.website
        } else mWebsiteText?.text = ""

        if (mDirectoryModel?.city != null) {
            mCityText?.text = mDirectoryModel?.city
        } else mCityText?.text = ""

        if (mDirectoryModel?.state != null) {
            mStateText?.text = mDirectoryModel?.state
        } else mStateText?.text = ""

        // The image load is started only after all the text has been set.
        getImageUrl()
    }

    /**
     * Builds the image URI by appending the model's image value to a fixed upload path. It then
     * hands the URI to the shared loader with a listener that switches between the progress layout
     * and the image view.
     */
    private fun getImageUrl() {
        if (imageLoader != null) {
            imageLoader?.displayImage(
                "https://app.example/public/uploads/user/profile_image/" + mDirectoryModel?.image!!,
                mImage, imgDisplayOptions, object : ImageLoadingListener {
                    // While the image loads, the image view is hidden and the progress layout is
                    // shown.
                    override fun onLoadingStarted(imageUri: String, view: View) {
                        mProgressLay?.visibility = View.VISIBLE
                        mImage?.visibility = View.GONE
                    }

                    override fun onLoadingFailed(
                        imageUri: String,
                        view: View,
                        failReason: FailReason
                    ) {
                        // On failure only the progress layout is hidden, so the image view stays
                        // GONE and nothing is shown in its place.
                        mProgressLay?.visibility = View.GONE
                    }

                    // The bitmap is set here and the view is made visible again, because
                    // onLoadingStarted hid it.
                    override fun onLoadingComplete(imageUri: String, view: View, loadedImage: Bitmap) {
                        mProgressLay?.visibility = View.GONE
                        mImage?.visibility = View.VISIBLE
                        mImage?.setImageBitmap(loadedImage)
                    }

                    override fun onLoadingCancelled(imageUri: String, view: View) {
                        // Cancellation is handled the same way as failure, so the image stays
                        // hidden.
                        mProgressLay?.visibility = View.GONE
                    }

                })
        }
    }

    /**
     * Dispatches on the view id. A null view or an id with no branch does nothing.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.mBackImg -> {
                onBackPressed()
            }

            R.id.mChatImg -> {
                // The bundle carries the type "chat", the entry's is_exist value as target_id and
                // its name as target_name, both converted with toString.
                val bundle = Bundle()
                bundle.putString("type", "chat")
                bundle.putString("target_id", mDirectoryModel?.is_exist.toString())
                bundle.putString("target_name", mDirectoryModel?.name.toString())
                CommonUtils.performIntentWithBundle(this, OneToOneChatActivity::class.java, bundle)
            }

            R.id.mPhoneLay -> {
                // Each external action is wrapped in a try block, so an exception from the helper
                // is printed instead of ending the activity.
                try {
                    if (mPhone != "") {
                        Utils.intentPhone(mPhone.toString(), this)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

            R.id.mEmailLay -> {
                try {
                    if (mEmail != "") {
                        Utils.sendEmail(mEmail.toString(), this)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

            R.id.mWebsiteLay -> {
                try {
                    if (mWebsite != "") {
                        Utils.openUrl(mWebsite.toString(), this)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

        }
    }

    /**
     * Both the back key and the back image end up here, so both routes go through
     * CommonUtils.backPress.
     */
    override fun onBackPressed() {
        CommonUtils.backPress(this)
    }
}
