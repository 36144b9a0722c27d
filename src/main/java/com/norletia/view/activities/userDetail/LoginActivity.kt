/*
 * Drives the login screen. onCreate creates the advertisement and user services, starts the
 * asynchronous fetch of the Firebase messaging token, and then builds the views; the last view
 * step asks for the advertisements. login validates e-mail and password, checks connectivity and
 * sends the credentials with the token on a new thread. Taps on the sign-up and forgot-password
 * controls open those screens through CommonUtils.performIntent. The advertisement strip starts
 * empty and is filled when getAdvertisementArraylist is called with the received list.
 */
package com.norletia.view.activities.userDetail

import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.firebase.messaging.FirebaseMessaging
import com.norletia.R
import com.norletia.controller.retrofit.apiServicesClass.advertisementServiceClass.AdvertisementServiceClass
import com.norletia.controller.retrofit.apiServicesClass.userDetailService.UserDetailServices
import com.norletia.controller.retrofit.retrofitModel.advertisement.DataItem
import com.norletia.controller.utils.CommonUtils
import com.norletia.controller.utils.NetworkConnectionUtil
import com.norletia.controller.utils.Utils
import com.norletia.view.adapter.advertisementAdapter.AdvertisementAdapter

/**
 * Login screen: checks e-mail and password, sends them with the device token, and shows the
 * advertisement strip under the form.
 */
class LoginActivity : AppCompatActivity(), View.OnClickListener {

    private var mEmailEdit: EditText? = null
    private var mPwdEdit: EditText? = null
    private var mLoginLay: LinearLayout? = null
    private var mSignUpLay: LinearLayout? = null
    private var mForgotPasswordText: TextView? = null
    private var mRecyclerAdver: RecyclerView? = null
    /**
     * Set asynchronously by getFirebaseToken and null until that task succeeds. A login sent
     * before then, or after a failed fetch, carries a null token.
     */
    private var token: String? = null
    private var mUserDetailServices: UserDetailServices? = null
    private var mAdvertisementService: AdvertisementServiceClass? = null
    private var mAdapterAdver: AdvertisementAdapter? = null
    private var mArrayAdver: ArrayList<DataItem>? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_login)
        try {
            mAdvertisementService = AdvertisementServiceClass(this)
            mUserDetailServices = UserDetailServices(this)
            // Started before the views are built so the fetch has as much time as possible to
            // finish before the user taps login; the call itself returns at once.
            getFirebaseToken()
            initViews()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun getFirebaseToken() {
        // The listener runs later on the main thread, after onCreate has already returned.
        FirebaseMessaging.getInstance().token.addOnCompleteListener { task ->
            if (!task.isSuccessful) {
                Log.e("firebase token", "Fetching FCM registration token failed", task.exception)
                // On failure the token keeps its current value, which is null on a fresh screen,
                // and the error is only logged.
                return@addOnCompleteListener
            }
            // Stored in the field so that the next login() call picks it up.
            token = task.result.toString()
        }
    }

    private fun initViews() {
        mEmailEdit = findViewById(R.id.mEmailEdit)
        mPwdEdit = findViewById(R.id.mPwdEdit)

        mLoginLay = findViewById(R.id.mLoginLay)
        mLoginLay?.setOnClickListener(this)
        mSignUpLay = findViewById(R.id.mSignUpLay)
        mSignUpLay?.setOnClickListener(this)
        mForgotPasswordText = findViewById(R.id.mForgotPasswordText)
        mForgotPasswordText?.setOnClickListener(this)

        mRecyclerAdver = findViewById(R.id.mRecyclerAdver)
        setRecycler()
    }

    private fun setRecycler() {
        mArrayAdver = ArrayList()
        // The adapter starts on an empty list; the !! holds because the list was just created.
        mAdapterAdver = AdvertisementAdapter(this, mArrayAdver!!)
        mRecyclerAdver?.layoutManager = LinearLayoutManager(this, RecyclerView.HORIZONTAL, false)
        mRecyclerAdver?.adapter = mAdapterAdver
        // This only starts the request. The strip is updated later through
        // getAdvertisementArraylist.
        mAdvertisementService?.getAdvertisementApi()
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.mLoginLay -> login()
            R.id.mSignUpLay -> CommonUtils.performIntent(this, SignupActivity::class.java)
            R.id.mForgotPasswordText -> CommonUtils.performIntent(this, ForgotPasswordActivity::class.java)
        }
    }

    private fun login() {
        // Checks run in order and stop at the first failure: empty e-mail, invalid e-mail, empty
        // password. For example, an e-mail accepted by validateEmail with a password of only
        // spaces reaches the third check, because trim() makes it empty, and gets the password
        // error.
        if (mEmailEdit?.text.toString().trim().isEmpty()) {
            mEmailEdit?.error = resources.getString(R.string.error_email)
            Utils.requestFocus(mEmailEdit!!, this)
        } else if (!Utils.validateEmail(mEmailEdit!!, this)) {
            // When validateEmail returns false, nothing more is done here.
            return
        } else if (mPwdEdit?.text.toString().trim().isEmpty()) {
            mPwdEdit?.error = resources.getString(R.string.error_password)
            Utils.requestFocus(mPwdEdit!!, this)
        } else {
            NetworkConnectionUtil.checkConnection()
            if (NetworkConnectionUtil.isConnected()) {
                Utils.showProgressDialog(this)
                val email = mEmailEdit?.text.toString().trim()
                // Both values are trimmed, so spaces around the password are dropped before
                // sending. Both are read on the main thread before the thread starts.
                val password = mPwdEdit?.text.toString().trim()
                Thread {
                    // token is read from the field when the thread runs. A token stored before
                    // this line executes is therefore used, and otherwise null is sent.
                    mUserDetailServices?.loginApi(email, password, token)
                }.start()
            } else {
                NetworkConnectionUtil.showInternetDialog(this, false, false)
            }
        }
    }

    /**
     * Called by AdvertisementServiceClass.getAdvertisementApi with the advertisements.
     */
    fun getAdvertisementArraylist(mList: ArrayList<DataItem>) {
        // mArrayAdver now points at the same object the adapter displays.
        mArrayAdver = mList
        mAdapterAdver?.updateArraylist(mList)
    }

    override fun onBackPressed() {
        CommonUtils.backPress(this)
    }
}
