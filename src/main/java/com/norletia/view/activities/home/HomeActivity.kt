/*
 * Runs the home screen: a two-column grid of eight fixed tiles, the chat icon, and the answer to a
 * QR scan. onCreate registers this activity for the home, event-attended and network-retry
 * callbacks, builds the grid and fetches the home data. The user in that data is saved to
 * PrefData. When the scanner returns an event id, getIsEventAttended sends it, and isEventAttended
 * or error shows the server's message in scanDialog. mScanId decides whether the no-internet
 * dialog's retry repeats the scan request or reloads the home data.
 */
package com.norletia.view.activities.home

import android.app.Dialog
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.norletia.R
import com.norletia.controller.interfaces.homeListeners.HomeListener
import com.norletia.controller.interfaces.homeListeners.eventListener.IsEventAttendedListener
import com.norletia.controller.interfaces.networkListener.NetworkListener
import com.norletia.controller.retrofit.apiServicesClass.homeServices.HomeServiceClass
import com.norletia.controller.retrofit.retrofitModel.login.PermissionItem
import com.norletia.controller.retrofit.retrofitModel.login.User
import com.norletia.controller.sharedPreferences.PrefData
import com.norletia.controller.utils.CommonUtils
import com.norletia.controller.utils.NetworkConnectionUtil
import com.norletia.controller.utils.Utils
import com.norletia.view.activities.home.chat.groupChat.GroupChatActivity
import com.norletia.view.activities.home.scan.ScannerActivity
import com.norletia.view.adapter.homeAdapters.HomeAdapter

/**
 * Home screen: HomeAdapter's tiles, the group chat icon, and the result of the scanner
 * (request 400), which marks the scanned event as attended.
 */
class HomeActivity : AppCompatActivity(), View.OnClickListener, HomeListener,
    IsEventAttendedListener, NetworkListener {

    private var mChatImg: ImageView? = null
    private var mToolbarText: TextView? = null
    private var mRecyclerview: RecyclerView? = null
    private var mHomeAdapter: HomeAdapter? = null
    /**
     * Passed to HomeAdapter when the adapter is built and never filled here. setHomeItems gives
     * the adapter its own list through notifyArraylist.
     */
    private var mHomeList: ArrayList<PermissionItem> = ArrayList()
    private var mHomeServiceClass: HomeServiceClass? = null
    /**
     * The scanned event id waiting for a retry after the no-internet dialog; empty when the
     * dialog was shown for the home data.
     */
    private var mScanId = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_home)
        try {
            mHomeServiceClass = HomeServiceClass(this)
            // Both service listeners are registered before any request is sent, so every reply has
            // a receiver.
            mHomeServiceClass?.getHomeListener(this)
            mHomeServiceClass?.getEventAttendListener(this)
            // Registered after the service, which registers itself in its init, so the dialog's
            // retry comes here.
            NetworkConnectionUtil.getNetworkListener(this)
            initViews()
            // Runs after initViews, so the tiles show without waiting for any network reply.
            getHomeData()
        } catch (e: Exception) {
            // An exception here skips whatever setup remains, including the home request, and is
            // only printed.
            e.printStackTrace()
        }
    }

    private fun initViews() {
        mToolbarText = findViewById(R.id.mToolbarText)
        mToolbarText?.visibility = View.VISIBLE
        mToolbarText?.text = getString(R.string.app_name)
        mChatImg = findViewById(R.id.mChatImg)
        mChatImg?.setOnClickListener(this)
        mRecyclerview = findViewById(R.id.mRecyclerview)
        mHomeAdapter = HomeAdapter(this, mHomeList)
        // Two tiles per row, so the eight tiles form four rows.
        mRecyclerview?.layoutManager = GridLayoutManager(this, 2)
        mRecyclerview?.adapter = mHomeAdapter
        setHomeItems()
    }

    // The eight tiles HomeAdapter knows, in display order
    private fun setHomeItems() {
        val mList: ArrayList<PermissionItem> = ArrayList()
        // Unlike the others, this label is a literal, not a string resource. Every tile's id comes
        // from a string resource that holds a number.
        addHomeItem(mList, "Menu", R.string.permission_id_drawer)
        addHomeItem(mList, getString(R.string.events), R.string.permission_id_events)
        addHomeItem(mList, getString(R.string.documents), R.string.permission_id_documents)
        addHomeItem(mList, getString(R.string.payments), R.string.permission_id_payments)
        addHomeItem(mList, getString(R.string.voting), R.string.permission_id_voting)
        addHomeItem(mList, getString(R.string.scan_qr), R.string.permission_id_scan)
        addHomeItem(mList, getString(R.string.vip_partners), R.string.permission_id_vip_partners)
        addHomeItem(mList, getString(R.string.dwelling_live), R.string.permission_id_dwelling_link)
        mHomeAdapter?.notifyArraylist(mList)
    }

    private fun addHomeItem(mList: ArrayList<PermissionItem>, name: String, idRes: Int) {
        val item = PermissionItem()
        item.name = name
        // The permission id is stored as text and parsed here. A resource that is not an integer
        // throws NumberFormatException, which ends setup in onCreate's catch.
        item.id = resources.getString(idRes).toInt()
        mList.add(item)
    }

    // Refreshes the stored user and stores both configurations
    private fun getHomeData() {
        NetworkConnectionUtil.checkConnection()
        if (NetworkConnectionUtil.isConnected()) {
            // The three requests run one after another on a single worker thread. The user from
            // getHomeApi comes back through getHomeListener.
            Thread {
                mHomeServiceClass?.getHomeApi()
                mHomeServiceClass?.getConfigurationApi()
                mHomeServiceClass?.getOwnerConfigurationApi()
            }.start()
        } else {
            NetworkConnectionUtil.showInternetDialog(this, false, true)
        }
    }

    private fun getIsEventAttended(id: String) {
        NetworkConnectionUtil.checkConnection()
        if (NetworkConnectionUtil.isConnected()) {
            // Clearing mScanId here means a later dialog retry reloads the home data instead of
            // repeating this scan.
            mScanId = ""
            Utils.showProgressDialog(this)
            Thread {
                mHomeServiceClass?.getIsEventAttended(id)
            }.start()
        } else {
            // Kept so the dialog's retry can send this same event id again.
            mScanId = id
            NetworkConnectionUtil.showInternetDialog(this, false, true)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // 400 is the request code HomeAdapter starts ScannerActivity with.
        if (requestCode == 400 && resultCode == RESULT_OK) {
            // The event id is the scanner's raw text, trimmed. A missing or empty result is
            // ignored and nothing is sent.
            val mEventId = data?.getStringExtra(ScannerActivity.SCAN_RESULT)
            if (!mEventId.isNullOrEmpty()) {
                getIsEventAttended(mEventId.trim())
            }
        }
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.mChatImg -> CommonUtils.performIntent(this, GroupChatActivity::class.java)
        }
    }

    override fun getHomeListener(mModel: User) {
        // The refreshed user replaces the model stored under key_user_detail_model.
        PrefData.setUserDetailModel(this, "key_user_detail_model", mModel)
    }

    override fun isEventAttended(mMessage: String, id: String) {
        // On success, hides the progress dialog that getIsEventAttended showed, then shows the
        // server's message with the success image.
        Utils.hideProgressDialog()
        scanDialog(mMessage, true)
    }

    override fun error(mMessage: String) {
        // On failure, the error text is shown with the error image instead.
        Utils.hideProgressDialog()
        scanDialog(mMessage, false)
    }

    override fun getNetworkListener(isEventClick: Boolean) {
        if (isEventClick) {
            // A non-empty mScanId means the dialog came from a scan, so that scan is sent again.
            // Otherwise the home data is fetched again.
            if (mScanId != "") {
                getIsEventAttended(mScanId)
            } else {
                getHomeData()
            }
        }
    }

    // Shows the server's reply to a scan: the success image with its message, or the error image
    // with the error text.
    private fun scanDialog(mMessage: String, isSuccess: Boolean) {
        // Every reply builds its own dialog, and only its OK text dismisses it.
        val mDialog = Dialog(this)
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        mDialog.setContentView(R.layout.dialog_scan_success)
        // The transparent window background and full width let the layout's own shape show as the
        // dialog.
        mDialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        mDialog.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)

        val mAlertImage: ImageView = mDialog.findViewById(R.id.mAlertImage)
        val mAlertErrorImage: ImageView = mDialog.findViewById(R.id.mAlertErrorImage)
        val mText: TextView = mDialog.findViewById(R.id.mText)
        val mOkClick: TextView = mDialog.findViewById(R.id.mOkClick)
        if (isSuccess) {
            mAlertImage.visibility = View.VISIBLE
            mAlertErrorImage.visibility = View.GONE
        } else {
            mAlertImage.visibility = View.GONE
            mAlertErrorImage.visibility = View.VISIBLE
        }
        mText.text = mMessage
        mOkClick.setOnClickListener { mDialog.dismiss() }
        mDialog.show()
    }
}
