/*
 * Guest home screen that shows a two-column grid of features. onCreate sets the guest flag in
 * preferences and registers this activity as the GuestListener of GuestServiceClass. initViews
 * then requests the feature list on a background thread, and the service hands the result back
 * through guestListener. The adapter is built once over the list field, which is later changed in
 * place and followed by notifyDataSetChanged, so that same list object must stay in use. Going to
 * login or back clears all preferences, which removes the guest flag again.
 */
package com.norletia.view.activities.guest

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.norletia.R
import com.norletia.controller.interfaces.guestListeners.GuestListener
import com.norletia.controller.retrofit.apiServicesClass.guestServiceClass.GuestServiceClass
import com.norletia.controller.retrofit.retrofitModel.guest.GuestHomeModel
import com.norletia.controller.sharedPreferences.PrefData
import com.norletia.controller.utils.CommonUtils
import com.norletia.controller.utils.NetworkConnectionUtil
import com.norletia.controller.utils.Utils
import com.norletia.view.activities.guest.contactUs.ContactUsActivity
import com.norletia.view.activities.guest.message.GuestMessageActivity
import com.norletia.view.activities.userDetail.LoginActivity
import com.norletia.view.adapter.guestAdapter.GuestAdapter

import java.util.ArrayList

class GuestHomeActivity : AppCompatActivity(), GuestListener {


    private var mRecyclerview: RecyclerView? = null
    private var mMessageImg: ImageView? = null
    private var mBackImg: ImageView? = null
    private var mContactUs: TextView? = null
    private var mLoginRegisterLay: TextView? = null
    private var list: ArrayList<GuestHomeModel>? = ArrayList()
    private var mGuestServiceClass: GuestServiceClass? = null
    private var mAdapter: GuestAdapter? = null
    private var noDataFoundText: TextView? = null


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_guest_home)
        try {
            mGuestServiceClass = GuestServiceClass(this)
            // The listener is registered before initViews starts the request, so the callback has
            // a target when results arrive.
            mGuestServiceClass?.guestListener(this)
            PrefData.setBooleanPrefs(this, "key_is_guest", true)
            initViews()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun initViews() {
        mBackImg = findViewById(R.id.mBackImg)
        mMessageImg = findViewById(R.id.mMessageImg)
        noDataFoundText = findViewById(R.id.noDataFoundText)
        mContactUs = findViewById(R.id.mContactUs)
        mLoginRegisterLay = findViewById(R.id.mLoginRegisterLay)
        mRecyclerview = findViewById(R.id.mRecyclerview)

        // The adapter is attached before the fetch starts, so the callback only has to change the
        // list and notify.
        setAdapter()
        Utils.showProgressDialog(this)
        NetworkConnectionUtil.checkConnection()
        if(NetworkConnectionUtil.isConnected()){
            Thread {
                mGuestServiceClass?.getGuestFeatureList()
            }.start()
        }else{
            NetworkConnectionUtil.showInternetDialog(
                this,
                false,
                false
            )
        }

        mContactUs?.setOnClickListener {
            val bundle = Bundle()
            // The "type" extra tells ContactUsActivity it was opened from guest mode.
            bundle.putString("type", "guest")
            CommonUtils.performIntentWithBundle(this, ContactUsActivity::class.java, bundle)
        }

        mLoginRegisterLay?.setOnClickListener {
            PrefData.clearWholePreference(this)
            CommonUtils.performIntentFinish(this, LoginActivity::class.java)
        }

        mBackImg?.setOnClickListener {
            // Clearing the preferences undoes the "key_is_guest" flag set in onCreate before
            // returning to GuestActivity.
            PrefData.clearWholePreference(this)
            CommonUtils.performIntentFinish(this, GuestActivity::class.java)
        }

        mMessageImg?.setOnClickListener {
            CommonUtils.performIntent(this, GuestMessageActivity::class.java)
        }
    }

    private fun setAdapter() {
        mAdapter = GuestAdapter(this, list!!)
        // Span count 2 lays the tiles out in two columns.
        mRecyclerview?.layoutManager = GridLayoutManager(this, 2)
        mRecyclerview?.adapter = mAdapter
    }

    /**
     * Receives the server feature list, hides the progress dialog and rebuilds the grid contents;
     * a null argument would throw at the size check.
     */
    override fun guestListener(mArraylist: ArrayList<GuestHomeModel>?) {
        Utils.hideProgressDialog()
        if (mArraylist!!.size > 0){
            noDataFoundText?.visibility = View.GONE
            mRecyclerview?.visibility = View.VISIBLE
            // Old contents are cleared first, so a repeated callback does not stack rows. For
            // example, three server features give five rows: Contact Us, Vip Partners, then the
            // three.
            if (list?.size!! > 0)
                list?.clear()
            // Fixed "Contact Us" and "Vip Partners" tiles precede the server features
            var model = GuestHomeModel()
            // In this branch the two fixed tiles get negative ids, -1 and -2.
            model.id = -1
            model.name = "Contact Us"
            list?.add(0, model)

            var mModel = GuestHomeModel()
            mModel.id = -2
            mModel.name = "Vip Partners"
            list?.add(1, mModel)

            list?.addAll(mArraylist)
            mAdapter?.notifyDataSetChanged()
        }else{
            // With an empty result, the no-data text is shown and the two fixed tiles are inserted
            // with ids 0 and 1. The list is not cleared first.
            noDataFoundText?.visibility = View.VISIBLE
            mRecyclerview?.visibility = View.GONE


            var model = GuestHomeModel()
            model.id = 0
            model.name = "Contact Us"
            list?.add(0, model)

            var mModel = GuestHomeModel()
            mModel.id = 1
            mModel.name = "Vip Partners"
            list?.add(1, mModel)

            // Adding an empty list adds nothing; the recycler is then made visible again, so the
            // no-data text and the two tiles both show.
            list?.addAll(mArraylist)
            mAdapter?.notifyDataSetChanged()
            mRecyclerview?.visibility = View.VISIBLE

        }
    }

}
