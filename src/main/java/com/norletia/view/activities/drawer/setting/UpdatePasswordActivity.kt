/*
 * Lets a signed-in user change their password. Tapping Done checks the three fields in a fixed
 * order. Only when all checks pass and the network is up is UserDetailServices called, on a
 * background thread. The service is created in onCreate with this activity before the views are
 * bound. Both the toolbar arrow and the system back action go through CommonUtils.backPress, and
 * the public clearText empties all three fields.
 */
package com.norletia.view.activities.drawer.setting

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

import hk.ids.gws.android.sclick.SClick

class UpdatePasswordActivity : AppCompatActivity(), View.OnClickListener {


    private var mToolbarText: TextView? = null
    private var mBackImg: ImageView? = null
    private var mDoneLay: LinearLayout? = null
    private var mCurrentPwdEdit: EditText? = null
    private var mNewPwdEdit: EditText? = null
    private var mConfirmPwdEdit: EditText? = null
    private var mUserDetailServices: UserDetailServices? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_update_password)
        // An exception while creating the service or binding views is printed and swallowed, which
        // would leave the screen shown without its click listeners.
        try {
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
        mToolbarText?.text = getString(R.string.update_password)

        mCurrentPwdEdit = findViewById(R.id.mCurrentPwdEdit)
        mNewPwdEdit = findViewById(R.id.mNewPwdEdit)
        mConfirmPwdEdit = findViewById(R.id.mConfirmPwdEdit)

        mDoneLay = findViewById(R.id.mDoneLay)
        mDoneLay?.setOnClickListener(this)
    }

    /**
     * One listener serves both the back arrow and the Done layout, dispatching on view id; any
     * other id does nothing.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.mBackImg -> {
                onBackPressed()
            }

            R.id.mDoneLay -> {
                // Ignore rapid repeated clicks
                if (!SClick.check("sclick:button-click")) return

                // Checks stop at the first failure, so only one field shows an error at a time:
                // with both current and new password blank, only the current field is marked.
                // Because of trim, a field holding only spaces counts as blank.
                if (mCurrentPwdEdit?.text.toString().trim().isNullOrEmpty()) {
                    mCurrentPwdEdit?.error = resources.getString(R.string.error_old_password)
                    Utils.requestFocus(mCurrentPwdEdit!!, this)
                } else if (mNewPwdEdit?.text.toString().trim().isNullOrEmpty()) {
                    mNewPwdEdit?.error = resources.getString(R.string.error_new_password)
                    Utils.requestFocus(mNewPwdEdit!!, this)
                } else if (mConfirmPwdEdit?.text.toString().trim().isNullOrEmpty()) {
                    mConfirmPwdEdit?.error = resources.getString(R.string.error_confirm_password)
                    Utils.requestFocus(mConfirmPwdEdit!!, this)
                } else if (mNewPwdEdit?.text.toString() != mConfirmPwdEdit!!.text.toString()) {
                    mConfirmPwdEdit?.error = resources.getString(R.string.error_match_password)
                    Utils.requestFocus(mConfirmPwdEdit!!, this)
                } else {
                    // The progress dialog is shown before the connectivity check, so it is already
                    // up whether the call starts or the internet dialog appears.
                    Utils.showProgressDialog(this)
                    NetworkConnectionUtil.checkConnection()
                    if(NetworkConnectionUtil.isConnected()){
                        // The request runs on a plain new thread to keep network work off the main
                        // thread; only the new and confirm values are passed, read inside that
                        // thread.
                        Thread {
                            mUserDetailServices?.getChangePwdApi(mNewPwdEdit?.text.toString(),
                                mConfirmPwdEdit?.text.toString()
                            )
                        }.start()
                    }else{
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

    fun clearText() {
        mCurrentPwdEdit?.setText("")
        mNewPwdEdit?.setText("")
        mConfirmPwdEdit?.setText("")
    }

    override fun onBackPressed() {
        CommonUtils.backPress(this)
    }


}
