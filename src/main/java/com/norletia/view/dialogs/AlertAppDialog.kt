/*
 * Shows three full-screen alert dialogs with no title over the given activity. Each is built the
 * same way: request the no-title feature, set the layout, make the window background transparent
 * and stretch the window to match its parent. They differ in what the confirm control does. The
 * generic alert opens the login screen, the VIP alert stores a checkbox preference, and the
 * forgot-password alert branches on a status string.
 */
package com.norletia.view.dialogs

import android.app.Activity
import android.app.Dialog
import android.graphics.Color.TRANSPARENT
import android.graphics.drawable.ColorDrawable
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.Window
import android.widget.Button
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.TextView
import com.norletia.R
import com.norletia.controller.sharedPreferences.PrefData
import com.norletia.controller.utils.CommonUtils
import com.norletia.view.activities.userDetail.LoginActivity

class AlertAppDialog(private val mActivity: Activity) {

    fun alertAppDialog(message: String) {
        val mDialog = Dialog(mActivity)
        // The no-title feature has to be requested before setContentView, or the window rejects
        // the request.
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        mDialog.setContentView(R.layout.dialog_alert_app)
        if (mDialog.window != null) {
            mDialog.window?.setBackgroundDrawable(ColorDrawable(android.graphics.Color.TRANSPARENT))
            mDialog.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        }

        val mOk = mDialog.findViewById(R.id.mOkClick) as Button
        val mAlertText = mDialog.findViewById(R.id.mText) as TextView
        mAlertText.text = message
        // Dismisses the dialog first, then moves to LoginActivity through
        // CommonUtils.performIntent.
        mOk.setOnClickListener {
            mDialog.dismiss()
            CommonUtils.performIntent(mActivity, LoginActivity::class.java)

        }
        mDialog.show()
    }

    @Throws(Exception::class)
    fun vipAlertAppDialog() {
        val mDialog = Dialog(mActivity)
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        mDialog.setContentView(R.layout.dialog_vip_partner_alert)
        if (mDialog.window != null) {
            mDialog.window?.setBackgroundDrawable(ColorDrawable(android.graphics.Color.TRANSPARENT))
            mDialog.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        }

        val mOk = mDialog.findViewById(R.id.mOkClick) as TextView
        mOk.setOnClickListener { mDialog.dismiss() }
        val mCheckBox = mDialog.findViewById(R.id.mCheckBox) as CheckBox
        // Every toggle writes the current checked state under the key isCheckedVip. The stored
        // value therefore follows the box both when it is checked and when it is cleared.
        mCheckBox.setOnCheckedChangeListener { _, isCheck ->
            if (isCheck) {
                PrefData.setBooleanPrefs(mActivity, "isCheckedVip", isCheck)
            }else{
                PrefData.setBooleanPrefs(mActivity, "isCheckedVip", isCheck)
            }
        }

        mDialog.show()
    }

    @Throws(Exception::class)
    fun forgotAlertDialog(message: String, status: String) {
        val mDialog = Dialog(mActivity)
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        mDialog.setContentView(R.layout.dialog_alert_app)
        if (mDialog.window != null) {
            mDialog.window?.setBackgroundDrawable(ColorDrawable(TRANSPARENT))
            mDialog.window?.setLayout(MATCH_PARENT, MATCH_PARENT)
        }

        val image = mDialog.findViewById(R.id.mAlertImage) as ImageView
        val imageError = mDialog.findViewById(R.id.mAlertErrorImage) as ImageView
        // Only the exact string success shows the success image. Any other status, including a
        // different casing, shows the error image.
        if (status=="success"){
            imageError.visibility = View.GONE
            image.visibility = View.VISIBLE
        }else{
            imageError.visibility = View.VISIBLE
            image.visibility = View.GONE
        }

        val mOk = mDialog.findViewById(R.id.mOkClick) as Button
        val mAlertText = mDialog.findViewById(R.id.mText) as TextView
        mAlertText.text = message
        mOk.setOnClickListener {
            mDialog.dismiss()
            // On success, OK moves to LoginActivity through performIntentFinish. For any other
            // status it only dismisses the dialog, leaving the user on the current screen.
            if (status == "success") {
                CommonUtils.performIntentFinish(mActivity, LoginActivity::class.java)
            }
        }
        mDialog.show()
    }
}
