/*
 * Collects an e-mail address and submits it as a forgot-password request. onClick checks the field
 * in a fixed order: first that it is non-empty, then Utils.validateEmail, and only then
 * connectivity. With a connection it shows the progress dialog and runs
 * UserDetailServices.getFpApi on a new background thread. Without one it shows the no-internet
 * dialog.
 */
package com.norletia.view.activities.userDetail

import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity

import com.norletia.R
import com.norletia.controller.retrofit.apiServicesClass.userDetailService.UserDetailServices
import com.norletia.controller.utils.CommonUtils
import com.norletia.controller.utils.NetworkConnectionUtil
import com.norletia.controller.utils.Utils

/**
 * Sends the e-mail to forget-password. UserDetailServices.getFpApi answers in
 * AlertAppDialog.forgotAlertDialog, whose OK on success finishes this screen and opens LoginActivity.
 */
class ForgotPasswordActivity : AppCompatActivity(), View.OnClickListener {

    private var mBackImg: ImageView? = null
    private var mToolbarText: TextView? = null
    private var mEmailEdit: EditText? = null
    private var mSubmit: LinearLayout? = null
    private var mUserDetailServices: UserDetailServices? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_forgot_password)
        try {
            // Created before initViews so that it exists before any submit tap can reach onClick.
            mUserDetailServices = UserDetailServices(this)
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
        mToolbarText?.text = getString(R.string.forgot_password)

        mEmailEdit = findViewById(R.id.mEmailEdit)
        mSubmit = findViewById(R.id.mSubmit)
        mSubmit?.setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.mBackImg -> onBackPressed()
            R.id.mSubmit -> {
                // Blank input counts as empty: "   " trims to "", so it gets the error text and
                // focus instead of being validated.
                if (mEmailEdit?.text.toString().trim().isEmpty()) {
                    mEmailEdit?.error = resources.getString(R.string.error_email)
                    Utils.requestFocus(mEmailEdit!!, this)
                } else if (!Utils.validateEmail(mEmailEdit!!, this)) {
                    return
                } else {
                    NetworkConnectionUtil.checkConnection()
                    if (NetworkConnectionUtil.isConnected()) {
                        Utils.showProgressDialog(this)
                        // The text is read here on the main thread, before the thread starts, so
                        // the background work only uses this copied string and never touches the
                        // EditText.
                        val email = mEmailEdit?.text.toString().trim()
                        // The network call runs on a new plain thread so the UI thread is not
                        // blocked. Each tap that passes validation starts another thread.
                        Thread {
                            mUserDetailServices?.getFpApi(email)
                        }.start()
                    } else {
                        NetworkConnectionUtil.showInternetDialog(this, false, false)
                    }
                }
            }
        }
    }

    override fun onBackPressed() {
        CommonUtils.backPress(this)
    }
}
