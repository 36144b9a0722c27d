/*
 * Sign-up screen that collects a first and last name, an email, a password entered twice, an
 * unvalidated field read from mAlphaIDEdit and an address, then submits them through
 * UserDetailServices on a background thread. onCreate creates the service, starts an asynchronous
 * FCM token fetch and binds the views. The fetch stores its result in the shared token field,
 * which onClick reads later, so a sign-up sent before the fetch succeeds carries a null token.
 * Validation stops at the first failing field by setting an error on it and focusing it.
 */
package com.norletia.view.activities.userDetail

import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.appcompat.app.AppCompatActivity
import com.google.firebase.messaging.FirebaseMessaging
import com.norletia.R
import com.norletia.controller.retrofit.apiServicesClass.userDetailService.UserDetailServices
import com.norletia.controller.utils.CommonUtils
import com.norletia.controller.utils.NetworkConnectionUtil
import com.norletia.controller.utils.Utils
import hk.ids.gws.android.sclick.SClick

class SignupActivity : AppCompatActivity(), View.OnClickListener {

    private var mBackImg: ImageView? = null
    private var mUsernameEdit: EditText? = null
    private var mEmailEdit: EditText? = null
    private var mPwdEdit: EditText? = null
    private var mConfirmPwdEdit: EditText? = null
    private var mAlphaIDEdit: EditText? = null
    private var mLastName: EditText? = null
    private var mAddress: EditText? = null
    /**
     * Stays null until the FCM token task succeeds, and stays null if that task fails.
     */
    private var token: String? = null
    private var mRequestLay: LinearLayout? = null
    private var mUserDetailServices: UserDetailServices? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_signup)
        try {
            // The service must exist before any click can reach onClick. An exception anywhere in
            // this block is only printed, and the steps after it are skipped.
            mUserDetailServices = UserDetailServices(this)
            getFirebaseToken()
            initViews()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Asynchronous: the listener runs later, so the token may still be unset when initViews
     * finishes and the user taps the request button.
     */
    private fun getFirebaseToken() {
        //get firebase token
        FirebaseMessaging.getInstance().token.addOnCompleteListener { task ->
            if (!task.isSuccessful) {
                Log.e(
                    "firebase token",
                    "Fetching FCM registration token failed",
                    task.exception
                )

                return@addOnCompleteListener
            }
            // This is the only place the token is set. A failed fetch returns above and leaves the
            // previous value.
            token = task.result.toString()
            Log.e("", "")
        }
    }

    private fun initViews() {
        mBackImg = findViewById<ImageView>(R.id.mBackImg)
        // The back image and the request layout are the only clickable views. Both route to this
        // activity's onClick.
        mBackImg?.setOnClickListener(this)

        mUsernameEdit = findViewById<EditText>(R.id.mUsernameEdit)
        mEmailEdit = findViewById<EditText>(R.id.mEmailEdit)
        mPwdEdit = findViewById<EditText>(R.id.mPwdEdit)
        mConfirmPwdEdit = findViewById<EditText>(R.id.mConfirmPwdEdit)
        mAlphaIDEdit = findViewById<EditText>(R.id.mAlphaIDEdit)
        mLastName = findViewById<EditText>(R.id.mLastName)
        mAddress = findViewById<EditText>(R.id.mAddress)


        mRequestLay = findViewById<LinearLayout>(R.id.mRequestLay)
        mRequestLay?.setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.mBackImg -> onBackPressed()

            R.id.mRequestLay -> {

                // When SClick.check returns false, the tap is dropped before any validation or
                // network work.
                if (!SClick.check("sclick:button-click")) return

                // The checks run in a fixed order, and only the first failing field gets an error
                // per tap. For example, a first name of "   " trims to an empty string and is
                // rejected here, even if the email is also empty.
                if (mUsernameEdit?.text.toString().trim().length == 0) {

                    mUsernameEdit?.error = resources.getString(R.string.error_first_name)
                    Utils.requestFocus(mUsernameEdit!!, this)

                } else if (mLastName!!.text.toString().trim().isEmpty()) {

                    mLastName!!.error = resources.getString(R.string.last_name)
                    Utils.requestFocus(mLastName!!, this)

                } else if (mEmailEdit!!.text.toString().trim().isEmpty()) {
                    mEmailEdit!!.error = resources.getString(R.string.error_email)
                    Utils.requestFocus(mEmailEdit!!, this)
                }
                else if (!Utils.validateEmail(mEmailEdit!!, this)) {
                    return
                } else if (mPwdEdit?.text.toString().trim().length == 0) {
                    mPwdEdit?.error = resources.getString(R.string.error_password)
                    Utils.requestFocus(mPwdEdit!!, this)
                } else if (mConfirmPwdEdit?.text.toString().trim().length == 0) {
                    mConfirmPwdEdit?.error = resources.getString(R.string.error_confirm_password)
                    Utils.requestFocus(mConfirmPwdEdit!!, this)
                } else if (mPwdEdit?.text.toString() != mConfirmPwdEdit!!.text.toString()) {
                    mConfirmPwdEdit?.error = resources.getString(R.string.error_match_password)
                    Utils.requestFocus(mConfirmPwdEdit!!, this)

                } else if (mAddress!!.text.toString().trim().isEmpty()) {
                    mAddress!!.error = resources.getString(R.string.address)
                    Utils.requestFocus(mAddress!!, this)
                } else {
                    // The progress dialog is shown before the connectivity check, so it also
                    // appears when the no-internet dialog follows.
                    Utils.showProgressDialog(this)

                    NetworkConnectionUtil.checkConnection()

                    if (NetworkConnectionUtil.isConnected()) {
                        // The request runs off the main thread. Any handling of the response is
                        // left to UserDetailServices.
                        Thread {
                            val firstName = mUsernameEdit?.text.toString().trim()
                            val email = mEmailEdit?.text.toString().trim()
                            val password = mPwdEdit?.text.toString().trim()
                            // the password field is sent again as the confirmation; both already match
                            val confirmPassword = mPwdEdit?.text.toString().trim()
                            val alphaId = mAlphaIDEdit?.text.toString().trim()
                            val lastName = mLastName?.text.toString().trim()
                            val address = mAddress?.text.toString().trim()
                            // Takes the token as it is at this moment. It is null if the FCM fetch
                            // has not succeeded yet.
                            val gcm = token


                            mUserDetailServices?.getRequestAccount(
                                firstName,
                                lastName,
                                email,
                                password,
                                confirmPassword,
                                alphaId,
                                gcm,
                                address
                            )

                        }.start()
                    } else {
                        NetworkConnectionUtil.showInternetDialog(
                            this,
                            false,
                            false
                        )
                    }
                }
            }
        }
    }

    /**
     * Resets only the first name, email and both password fields. The last name, address and
     * mAlphaIDEdit keep their text.
     */
    internal fun clearViews() {
        mUsernameEdit?.setText("")
        mEmailEdit?.setText("")
        mPwdEdit?.setText("")
        mConfirmPwdEdit?.setText("")

    }

    /**
     * Back navigation, including the back image tap, is handed entirely to CommonUtils.backPress.
     * super.onBackPressed is not called here.
     */
    override fun onBackPressed() {
        CommonUtils.backPress(this)

    }

}
