/*
 * Shows a contact form whose toolbar title depends on a "type" intent extra, checks the four
 * fields in order on submit, and sends the trimmed values with that type to
 * GuestServiceClass.getContactUsApi when a connection is available. onCreate reads the extra
 * before initViews, so both the title and the later request see it. GuestServiceClass is also
 * created before the submit listener can use it. clearText empties the form fields.
 */
package com.norletia.view.activities.guest.contactUs

import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity

import com.norletia.R
import com.norletia.controller.retrofit.apiServicesClass.guestServiceClass.GuestServiceClass
import com.norletia.controller.utils.CommonUtils
import com.norletia.controller.utils.NetworkConnectionUtil
import com.norletia.controller.utils.Utils

class ContactUsActivity : AppCompatActivity(){

    private var mToolbarTextView: TextView? = null
    private var mBackImg: ImageView? = null
    private var mEditContactNo: EditText? = null
    private var mEditEmail: EditText? = null
    private var mEditName: EditText? = null
    private var mEditMsg: EditText? = null
    private var mSubmit: LinearLayout? = null
    /**
     * Holds the "type" intent extra. It becomes null when either the extra or the extras bundle is
     * absent, and that value is what reaches the request.
     */
    private var type:String? = ""
    private var mGuestServiceClass: GuestServiceClass? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_contact_us)
        // Any exception during setup is printed and swallowed, so the screen stays open with
        // whatever views were wired up before the failure.
        try {
            getIntentData()
            mGuestServiceClass = GuestServiceClass(this)
            initViews()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun getIntentData() {
        val bundle = intent.extras
        type = bundle?.getString("type")
    }

    private fun initViews(){
        mBackImg = findViewById(R.id.mBackImg)
        mBackImg?.setOnClickListener {
            onBackPressed()
        }
        mToolbarTextView = findViewById(R.id.mToolbarText)
        mToolbarTextView?.visibility = View.VISIBLE
        // Only "user" and "guest" set a title. Any other value, or null, leaves the text the
        // layout defines.
        if(type == "user") {
            mToolbarTextView?.text = resources.getString(R.string.contact_us)
        }else if(type == "guest") {
            mToolbarTextView?.text = resources.getString(R.string.contact_uss)
        }

        mEditMsg = findViewById(R.id.mEditMsg)
        mEditContactNo= findViewById(R.id.mEditContactNo)
        mEditEmail = findViewById(R.id.mEditEmail)
        mEditName = findViewById(R.id.mEditName)
        mSubmit = findViewById(R.id.mSubmit)
        mSubmit?.setOnClickListener {
            // Fields are checked top to bottom, and only the first failing one gets an error per
            // tap. An empty email also moves focus there. A non-empty email that
            // Utils.validateEmail rejects stops the handler without setting a message here.
            if (mEditName?.text.toString().trim().isEmpty()) {
                mEditName!!.error = resources.getString(R.string.error_name)

            } else if (mEditEmail?.text.toString().trim().isEmpty()) {
                mEditEmail!!.error = resources.getString(R.string.error_email)
                Utils.requestFocus(mEditEmail!!,this)
                return@setOnClickListener
            } else if (!Utils.validateEmail(mEditEmail!!,this)) {
                return@setOnClickListener
            }else if (mEditContactNo?.text.toString().trim().isEmpty()) {
                mEditContactNo!!.error = resources.getString(R.string.error_contact_no)
            }else if (mEditMsg?.text.toString().trim().isEmpty()) {
                mEditMsg!!.error = resources.getString(R.string.error_msg)
            }else {
                // Connectivity is refreshed before isConnected is read. When offline, the internet
                // dialog is shown and nothing is sent.
                NetworkConnectionUtil.checkConnection()
                if (NetworkConnectionUtil.isConnected())
                {
                    val mName = mEditName?.text.toString().trim()
                    val mEmail = mEditEmail?.text.toString().trim()
                    val mContractNo = mEditContactNo?.text.toString().trim()
                    val mMessage = mEditMsg?.text.toString().trim()
                    // Arguments go in the order name, contact number, email, message, type. With a
                    // null type, toString yields the text "null".
                    mGuestServiceClass?.getContactUsApi(mName, mContractNo, mEmail, mMessage, type.toString())
                    Utils.showProgressDialog(this)
                } else {
                    NetworkConnectionUtil.showInternetDialog(this, false, false)
                }
            }
        }

    }

    /**
     * Sets each form field back to empty text.
     */
    fun clearText(){
        mEditEmail?.setText("")
        mEditName?.setText("")
        mEditContactNo?.setText("")
        mEditContactNo?.setText("")
        mEditMsg?.setText("")

    }

    override fun onBackPressed() {
        super.onBackPressed()
        CommonUtils.backPress(this)
    }
}
