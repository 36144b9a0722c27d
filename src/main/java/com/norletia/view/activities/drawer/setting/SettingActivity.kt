/*
 * Drives the settings screen: it shows the cached user's name and photo, toggles notifications,
 * opens related screens and logs out. onCreate binds views from the User stored under
 * key_user_detail_model and registers this activity as the logout listener on UserDetailServices
 * and the home listener on HomeServiceClass. It also fetches the FCM token into deviceToken
 * asynchronously. A toggle change calls the notification API, getOnNotificationChangeListener then
 * requests home data, and getHomeListener stores and reloads the returned User. Logout sends
 * deviceToken through getLogoutApi, and getOnLogout then wipes preferences and opens the login
 * screen.
 */
package com.norletia.view.activities.drawer.setting

import android.app.AlertDialog
import android.graphics.Bitmap
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity

import com.google.firebase.messaging.FirebaseMessaging
import com.norletia.R
import com.norletia.controller.enumClasses.WebViewEnum
import com.norletia.controller.interfaces.homeListeners.HomeListener
import com.norletia.controller.interfaces.homeListeners.setting.OnLogoutSuccessListener
import com.norletia.controller.interfaces.homeListeners.setting.OnNotificationChangeListener
import com.norletia.controller.retrofit.apiServicesClass.homeServices.HomeServiceClass
import com.norletia.controller.retrofit.apiServicesClass.userDetailService.UserDetailServices
import com.norletia.controller.retrofit.retrofitModel.login.User
import com.norletia.controller.sharedPreferences.PrefData
import com.norletia.controller.utils.CommonUtils
import com.norletia.controller.utils.NetworkConnectionUtil
import com.norletia.controller.utils.Utils
import com.norletia.view.activities.commonWebViewActivity.CommonViewActivity
import com.norletia.view.activities.home.HomeActivity
import com.norletia.view.activities.home.profile.ProfileActivity
import com.norletia.view.activities.userDetail.LoginActivity
import com.norletia.view.widgets.SwitchButton
import com.nostra13.universalimageloader.core.DisplayImageOptions
import com.nostra13.universalimageloader.core.ImageLoader
import com.nostra13.universalimageloader.core.assist.FailReason
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener

import de.hdodenhof.circleimageview.CircleImageView

class SettingActivity : AppCompatActivity(), View.OnClickListener, OnLogoutSuccessListener,
    OnNotificationChangeListener, HomeListener {

    private var mBackImg: ImageView? = null
    private var mUserImage: CircleImageView? = null
    private var mNotificationToggle: SwitchButton? = null
    private var mToolbarText: TextView? = null
    private var mNameText: TextView? = null
    private var mLogoutClick: LinearLayout? = null
    private var mUpdatePwdLay: RelativeLayout? = null
    private var mProfileLay: RelativeLayout? = null
    private var mConnSocialLay: RelativeLayout? = null
    private var mProgressLay: LinearLayout? = null
    private var mPrivacyLay: RelativeLayout? = null
    private var mTncLay: RelativeLayout? = null

    /**
     * Created in onCreate before the views are bound; onResume skips the photo load when this is
     * null.
     */
    private var imageLoader: ImageLoader? = null
    private var imgDisplayOptions: DisplayImageOptions? = null
    private var mUserDetailServices: UserDetailServices? = null
    private var mHomeServices: HomeServiceClass? = null
    /**
     * Profile read from preferences in initViews and again after each home refresh; while null,
     * onResume leaves the name and photo unset and the toggle starts on.
     */
    private var user: User? = null
    /**
     * Stays empty until the token task succeeds, so a logout tapped earlier, or after a failed
     * fetch, passes the empty value to getLogoutApi.
     */
    private var deviceToken: String = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_setting_screen)

        try {
            imageLoader = Utils.getImageLoader(this@SettingActivity)
            imgDisplayOptions = Utils.getDisplayImageOptions()
            initViews()

            mUserDetailServices = UserDetailServices(this)
            // Passes this activity as the OnLogoutSuccessListener, whose getOnLogout clears
            // preferences and opens the login screen.
            mUserDetailServices?.getOnLogout(this)

            mHomeServices = HomeServiceClass(this)
            // This activity is the HomeListener that receives the refreshed User in
            // getHomeListener.
            mHomeServices?.getHomeListener(this)

            // The token arrives asynchronously, after onCreate has returned, so the surrounding
            // try block does not cover this callback.
            FirebaseMessaging.getInstance().token.addOnCompleteListener { task ->
                if (!task.isSuccessful) {
                    Log.e(
                        "firebase token",
                        "Fetching FCM registration token failed",
                        task.exception
                    )
                    return@addOnCompleteListener
                }
                deviceToken = task.result.toString()
                Log.e("", "")
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun initViews() {
        mBackImg = findViewById(R.id.mBackImg)
        mBackImg?.setOnClickListener(this)

        mUserImage = findViewById(R.id.mUserImage)
        mNotificationToggle = findViewById(R.id.mNotificationToggle)
        mToolbarText = findViewById(R.id.mToolbarText)
        mToolbarText?.visibility = View.VISIBLE
        mToolbarText?.text = getString(R.string.settings)
        mNameText = findViewById(R.id.mNameText)

        mLogoutClick = findViewById(R.id.mLogoutClick)
        mLogoutClick?.setOnClickListener(this)

        mUpdatePwdLay = findViewById(R.id.mUpdatePwdLay)
        mUpdatePwdLay?.setOnClickListener(this)

        mProfileLay = findViewById(R.id.mProfileLay)
        mProfileLay?.setOnClickListener(this)

        mConnSocialLay = findViewById(R.id.mConnSocialLay)
        mConnSocialLay?.setOnClickListener(this)

        mProgressLay = findViewById(R.id.mProgressLay)

        mPrivacyLay = findViewById(R.id.mPrivacyLay)
        mPrivacyLay?.setOnClickListener(this)
        mTncLay = findViewById(R.id.mTncLay)
        mTncLay?.setOnClickListener(this)

        // Must be read before toggleChangeListener, which sets the switch from this user's notify
        // flag.
        user = PrefData.getUserDetailModel(this, "key_user_detail_model")
        toggleChangeListener()
    }

    /**
     * Fn to know toggle is on/off and set Listener
     */
    private fun toggleChangeListener() {
        // An isNotify that converts to 0 leaves the switch off; 1, any other number, or a null
        // user or flag turns it on, because null is unequal to 0. The listener is attached only
        // afterwards, so this initial assignment cannot fire the notification API.
        mNotificationToggle?.isChecked = user?.isNotify?.toInt() != 0
        // Every toggle, on or off, makes the same call: a progress dialog, then getNotificationApi
        // with this activity as OnNotificationChangeListener; the new checked state is not passed
        // along.
        mNotificationToggle?.setOnCheckedChangeListener { buttonView, isChecked ->
            Utils.showProgressDialog(this)
            mUserDetailServices?.getNotificationApi(this)
        }
    }


    override fun onClick(v: View?) {
        when (v?.id) {
            // The back image and the system back key both open HomeActivity through performIntent
            // rather than using the default back handling.
            R.id.mBackImg -> {
                CommonUtils.performIntent(this, HomeActivity::class.java)
            }
            R.id.mUpdatePwdLay -> {
                CommonUtils.performIntent(this, UpdatePasswordActivity::class.java)
            }
            R.id.mProfileLay -> {
                CommonUtils.performIntent(this, ProfileActivity::class.java)
            }
            R.id.mConnSocialLay -> {

            }
            // Privacy and terms share CommonViewActivity and differ only in the string put in the
            // bundle under the key webViewType.
            R.id.mPrivacyLay -> {
                val bundle = Bundle()
                bundle.putString("webViewType", WebViewEnum.PRIVACY.webViewType)
                CommonUtils.performIntentWithBundle(
                    this, CommonViewActivity::class.java, bundle
                )
            }
            R.id.mTncLay -> {
                val bundle = Bundle()
                bundle.putString("webViewType", WebViewEnum.TERMS_CONDITION.webViewType)
                CommonUtils.performIntentWithBundle(
                    this, CommonViewActivity::class.java, bundle
                )
            }
            R.id.mLogoutClick -> {
                showLogoutAlert()
            }
        }
    }

    /**
     * Runs on every resume, so the name and photo reflect whatever user holds then;
     * getHomeListener updates user but not the views, so refreshed data appears on the next
     * resume.
     */
    override fun onResume() {
        super.onResume()
        if (user != null) {
            // The name is set only when both parts are non-null; otherwise the view keeps its
            // previous text.
            if (user?.firstName != null && user?.lastName != null) mNameText?.text =
                user?.firstName + " " + user?.lastName
            // The photo URL is the fixed upload folder followed by profileImage.
            val userImage =
                "https://uploads.example/public/uploads/user/profile_image/" + user?.profileImage
            if (imageLoader != null) {
                imageLoader?.displayImage(
                    userImage,
                    mUserImage,
                    imgDisplayOptions,
                    object : ImageLoadingListener {
                        // While loading, the progress layout replaces the photo, which is reset to
                        // the dummy_user placeholder.
                        override fun onLoadingStarted(imageUri: String, view: View) {
                            mProgressLay?.visibility = View.VISIBLE
                            mUserImage?.visibility = View.GONE
                            mUserImage?.setImageResource(R.drawable.dummy_user)
                        }

                        // Failure and cancellation both restore the photo view with the
                        // placeholder and hide the progress layout; only completion shows the
                        // loaded bitmap.
                        override fun onLoadingFailed(
                            imageUri: String,
                            view: View,
                            failReason: FailReason
                        ) {
                            mProgressLay?.visibility = View.GONE
                            mUserImage?.visibility = View.VISIBLE
                            mUserImage?.setImageResource(R.drawable.dummy_user)
                        }

                        override fun onLoadingComplete(
                            imageUri: String,
                            view: View,
                            loadedImage: Bitmap
                        ) {
                            mProgressLay?.visibility = View.GONE
                            mUserImage?.visibility = View.VISIBLE
                            mUserImage?.setImageBitmap(loadedImage)
                        }

                        override fun onLoadingCancelled(imageUri: String, view: View) {
                            mUserImage?.setImageResource(R.drawable.dummy_user)
                            mUserImage?.visibility = View.VISIBLE
                            mProgressLay?.visibility = View.GONE
                        }
                    })
            }
        }
    }

    /**
     * Same destination as the back image: HomeActivity via performIntent.
     */
    override fun onBackPressed() {
        CommonUtils.performIntent(this, HomeActivity::class.java)
    }

    /**
     * Preferences are cleared before the login screen opens, so the cached user and every other
     * stored value are gone; only this path uses performIntentFinish, while the other navigation
     * uses performIntent.
     */
    override fun getOnLogout() {
        PrefData.clearWholePreference(this)
        CommonUtils.performIntentFinish(this, LoginActivity::class.java)
    }

    /**
     * After a notification change, home data is fetched again so that getHomeListener can store
     * the current User.
     */
    override fun getOnNotificationChangeListener() {
        mHomeServices?.getHomeApi()
    }

    /**
     * The model is written under key_user_detail_model and read back, so user matches what a later
     * initViews would load.
     */
    override fun getHomeListener(mModel: User) {
        PrefData.setUserDetailModel(
            this@SettingActivity,
            "key_user_detail_model",
            mModel
        )
        user = PrefData.getUserDetailModel(this, "key_user_detail_model")
    }

    /**
     * Fn to show alert for logout
     */
    private fun showLogoutAlert() {
        val builder = AlertDialog.Builder(this)
        builder.setTitle("Logout")
        builder.setMessage("Do you really want to logout?")
        // Yes checks connectivity first; only when connected is the dialog dismissed, the progress
        // dialog shown and getLogoutApi called with the current deviceToken. Otherwise only the
        // internet dialog is shown and no logout request is sent.
        builder.setPositiveButton("Yes") { dialog, which ->
            NetworkConnectionUtil.checkConnection()
            if (NetworkConnectionUtil.isConnected()) {
                dialog.dismiss()
                Utils.showProgressDialog(this)
                mUserDetailServices?.getLogoutApi(deviceToken)
            } else {
                NetworkConnectionUtil.showInternetDialog(
                    this@SettingActivity,
                    false,
                    false
                )
            }
        }
        // No closes the dialog without sending any request.
        builder.setNegativeButton("No") { dialog, which ->
            dialog.dismiss()
        }
        builder.show()
    }

}
