/*
 * Lists the VIP partners in a pager, one partner per page. onCreate builds the service and hands
 * it this activity through getvipPartners. initViews then attaches an empty adapter and requests
 * the first page, with a limit of 20 and page 1. Results come back through the VipPartnersListener
 * method getvipPartners, which replaces the list contents and refreshes the pager. Unless the
 * stored "isCheckedVip" flag is true, the partner alert dialog opens over the screen each time the
 * activity is created.
 */
package com.norletia.view.activities.home.vipPartners

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.viewpager.widget.ViewPager
import com.norletia.R
import com.norletia.controller.interfaces.homeListeners.vipPartnersListener.VipPartnersListener
import com.norletia.controller.retrofit.apiServicesClass.vipPartnerService.VipPartnerServiceClass
import com.norletia.controller.retrofit.retrofitModel.vipPartners.VipPartnersModel
import com.norletia.controller.sharedPreferences.PrefData
import com.norletia.controller.utils.CommonUtils
import com.norletia.view.adapter.vipPartnersAdapter.VipPartnerPagerAdapter
import com.norletia.view.dialogs.AlertAppDialog

/**
 * The VIP partners of the owner host, one page each. The partner notice shows on open until its
 * "don't show again" box has been ticked ("isCheckedVip").
 */
class VipPartnerActivity : AppCompatActivity(), View.OnClickListener, VipPartnersListener {

    private var mBackImg: ImageView? = null
    private var mToolbarText: TextView? = null
    private var mViewPager: ViewPager? = null
    private var mAdapter: VipPartnerPagerAdapter? = null
    private var mArrayList: ArrayList<VipPartnersModel>? = null
    private var mVipPartnerService: VipPartnerServiceClass? = null
    /**
     * Page size and page number sent with the list request. Neither changes in this activity, so
     * only the first 20 partners are asked for.
     */
    private var limit = 20
    private var page = 1

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_vip_partners)
        try {
            // The service is built before initViews runs, because initViews' last step requests
            // the list through this field. While the field is still null, the safe call would skip
            // that request.
            mVipPartnerService = VipPartnerServiceClass(this).also { it.getvipPartners(this) }
            initViews()
            // The flag defaults to false, so the dialog appears on every open until that
            // preference has been set to true.
            if (!PrefData.getBooleanPrefs(this, "isCheckedVip", false)) {
                AlertAppDialog(this).vipAlertAppDialog()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun initViews() {
        mBackImg = findViewById(R.id.mBackImg)
        mBackImg?.setOnClickListener(this)
        mToolbarText = findViewById(R.id.mToolbarText)
        mToolbarText?.visibility = View.VISIBLE
        mToolbarText?.text = getString(R.string.vip_partners)

        mArrayList = ArrayList()
        // The adapter holds this same list object, so getvipPartners can refill it in place and
        // only needs notifyDataSetChanged.
        mAdapter = VipPartnerPagerAdapter(this, mArrayList!!)
        mViewPager = findViewById(R.id.mViewPager)
        mViewPager?.adapter = mAdapter
        mVipPartnerService?.getVipPartnersList(limit, page)
    }

    override fun getvipPartners(mList: ArrayList<VipPartnersModel>) {
        // Clearing and then adding keeps the adapter's reference valid. An empty mList leaves the
        // pager with no pages.
        mArrayList?.clear()
        mArrayList?.addAll(mList)
        mAdapter?.notifyDataSetChanged()
    }

    override fun onClick(v: View?) {
        if (v?.id == R.id.mBackImg) onBackPressed()
    }

    override fun onBackPressed() {
        CommonUtils.backPress(this)
    }
}
