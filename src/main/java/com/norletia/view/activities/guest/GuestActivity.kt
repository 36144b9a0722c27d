/*
 * Entry screen offering a choice between login or registration and guest browsing. onCreate asks
 * Firebase Messaging for the device token asynchronously and binds the buttons without waiting.
 * The completion listener stores the token in mToken. Choosing guest sends whatever mToken holds
 * at tap time to GuestServiceClass on a background thread.
 */
package com.norletia.view.activities.guest

import android.os.Bundle
import android.util.Log
import android.widget.LinearLayout

import androidx.appcompat.app.AppCompatActivity

import com.google.firebase.messaging.FirebaseMessaging
import com.norletia.R
import com.norletia.controller.retrofit.apiServicesClass.guestServiceClass.GuestServiceClass
import com.norletia.controller.utils.CommonUtils
import com.norletia.controller.utils.NetworkConnectionUtil
import com.norletia.controller.utils.Utils
import com.norletia.view.activities.userDetail.LoginActivity

class GuestActivity : AppCompatActivity() {
    /**
     * Keeps its initial value until the token task succeeds; a failed task leaves it unchanged.
     */
    private var mToken: String = ""
    private var mLoginRegisterLay: LinearLayout? = null
    private var mExploreAsGuest: LinearLayout? = null
    private var mGuestServiceClass: GuestServiceClass? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_guest)
        try {
            mGuestServiceClass = GuestServiceClass(this)
            // The listener fires later, on task completion, so initViews below runs before mToken
            // is set.
            FirebaseMessaging.getInstance().token.addOnCompleteListener { task ->
                if (!task.isSuccessful) {
                    Log.e(
                        "firebase token",
                        "Fetching FCM registration token failed",
                        task.exception
                    )
                    return@addOnCompleteListener
                }

                mToken = task.result.toString()
                Log.e("", "")
            }
            initViews()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun initViews() {
        mLoginRegisterLay = findViewById(R.id.mLoginRegisterLay)
        mExploreAsGuest = findViewById(R.id.mExploreAsGuest)

        mLoginRegisterLay?.setOnClickListener {
            // Login replaces this screen rather than stacking on top of it.
            CommonUtils.performIntentFinish(this, LoginActivity::class.java)
        }
        mExploreAsGuest?.setOnClickListener {
            sendGuestTokenToServer()
        }
    }

    /**
     * Shows the progress dialog, then either starts the upload on a new thread or, when offline,
     * shows the internet dialog instead.
     */
    private fun sendGuestTokenToServer() {
        Utils.showProgressDialog(this)
        NetworkConnectionUtil.checkConnection()
        if(NetworkConnectionUtil.isConnected()){
            Thread {
                mGuestServiceClass?.sendGuestTokenToServer(mToken)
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
