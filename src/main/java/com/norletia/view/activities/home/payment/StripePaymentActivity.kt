/*
 * Sends a donation charge for the id passed in the intent extras when the checkout button is
 * tapped, and shows the result in an alert dialog. onCreate reads the id, registers this activity
 * for donation results and network events, then binds the views. sendNonceToServer sends tokenID
 * and mId on a background thread. When offline, it stores mApiType so getNetworkListener can
 * resend, but only when isEventClick is true. getDonationListener replaces the server's success
 * message with fixed text and shows any other message unchanged.
 */
package com.norletia.view.activities.home.payment

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity

import com.norletia.R
import com.norletia.controller.interfaces.homeListeners.paymentListener.DonationListener
import com.norletia.controller.interfaces.networkListener.NetworkListener
import com.norletia.controller.retrofit.apiServicesClass.paymentServiceClass.PaymentServiceClass
import com.norletia.controller.utils.CommonUtils
import com.norletia.controller.utils.NetworkConnectionUtil
import com.norletia.view.dialogs.AlertAppDialog

class StripePaymentActivity : AppCompatActivity(), View.OnClickListener, NetworkListener, DonationListener {

    private var mBackImg : ImageView? = null
    private var mCheckOutButton : TextView? = null
    private var mAlertDialog : AlertAppDialog? = null
    private var mApiType = ""
    private var mPaymentServiceClass : PaymentServiceClass? = null
    private var mId = ""
    private var tokenID = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_stripe_payment)
        try {
            mAlertDialog = AlertAppDialog(this)
            getIntentData()
            // getIntentData runs first so mId is set before any charge can be sent.
            mPaymentServiceClass = PaymentServiceClass(this).also { it.getDonationListener(this) }
            NetworkConnectionUtil.getNetworkListener(this)
            initViews()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun getIntentData() {
        // With no extras or no "id" key, toString turns the null into the text "null" instead of
        // leaving mId empty.
        mId = intent.extras?.getString("id").toString()
    }

    private fun initViews() {
        mBackImg = findViewById(R.id.mBackImg)
        mBackImg?.setOnClickListener(this)

        mCheckOutButton = findViewById(R.id.mCheckOutButton)
        mCheckOutButton?.setOnClickListener(this)
        // This lambda replaces the listener set on the line above, so tapping checkout sends the
        // charge and never reaches onClick.
        mCheckOutButton?.setOnClickListener { sendNonceToServer() }
    }

    fun sendNonceToServer() {
        NetworkConnectionUtil.checkConnection()
        if (NetworkConnectionUtil.isConnected()) {
            Thread { mPaymentServiceClass?.getDonation(tokenID, mId) }.start()
        } else {
            mApiType = "donation"
            NetworkConnectionUtil.showInternetDialog(this, false, true)
        }
    }

    override fun onClick(v: View?) {
        if (v?.id == R.id.mBackImg) onBackPressed()
    }

    override fun onBackPressed() {
        CommonUtils.backPress(this)
    }

    override fun getNetworkListener(isEventClick: Boolean) {
        if (isEventClick) {
            // Unlike sendNonceToServer, this retry calls the service on the calling thread without
            // checking the connection again.
            when(mApiType) {
                "donation" -> { mPaymentServiceClass?.getDonation(tokenID, mId) }
            }
        }
    }

    override fun getDonationListener(message: String) {
        // Only this exact server text counts as success; anything else, including error text, is
        // shown as it is.
        if (message == "Successfully charged") {
            mAlertDialog?.alertAppDialog("Payment processes successfully ")
        } else {
            mAlertDialog?.alertAppDialog(message)
        }
    }

}
