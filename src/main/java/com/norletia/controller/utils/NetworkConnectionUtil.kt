package com.norletia.controller.utils

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.ConnectivityManager
import android.view.View
import android.view.ViewGroup
import android.view.Window

import com.norletia.R
import com.norletia.controller.interfaces.networkListener.NetworkListener

/**
 * Connectivity state, the one registered NetworkListener and the no-internet dialog. Call
 * checkConnection() before isConnected(); the dialog's retry goes to the listener registered last.
 */
class NetworkConnectionUtil {

    companion object {

        private var mIsConnected = false
        private var mNetworkListener: NetworkListener? = null
        private var mInternetDialog: Dialog? = null

        // Reads the active network from ConnectivityManager; isConnected() then reports it.
        fun checkConnection() {
            val manager = Utils.getAppContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            mIsConnected = manager.activeNetworkInfo?.isConnected == true
        }

        fun isConnected(): Boolean {
            return mIsConnected
        }

        // Registers the listener that a retry reaches; it replaces the one registered before.
        fun getNetworkListener(listener: NetworkListener?) {
            mNetworkListener = listener
        }

        /**
         * Shows the no-internet dialog in place of any progress dialog. Its button closes it; when
         * show_retry is true it also calls the registered listener's getNetworkListener(true),
         * after showing the progress dialog again when show_progress is true.
         */
        fun showInternetDialog(activity: Activity, show_progress: Boolean, show_retry: Boolean) {
            Utils.hideProgressDialog()
            if (mInternetDialog?.isShowing == true) {
                mInternetDialog?.dismiss()
            }
            val dialog = Dialog(activity)
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
            dialog.setContentView(R.layout.dialog_no_internet_connection)
            dialog.setCancelable(false)
            dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            dialog.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            dialog.findViewById<View>(R.id.mOkClick).setOnClickListener {
                dialog.dismiss()
                mInternetDialog = null
                if (show_retry) {
                    if (show_progress) {
                        Utils.showProgressDialog(activity)
                    }
                    mNetworkListener?.getNetworkListener(true)
                }
            }
            dialog.show()
            mInternetDialog = dialog
        }
    }
}
