package com.norletia.controller.retrofit.apiServicesClass.vipPartnerService

import android.app.Activity
import com.norletia.controller.constants.AppConstant
import com.norletia.controller.interfaces.homeListeners.vipPartnersListener.VipPartnersListener
import com.norletia.controller.interfaces.networkListener.NetworkListener
import com.norletia.controller.retrofit.parametersConstants.ApiConstant
import com.norletia.controller.retrofit.retrofitClientUtils.ApiUtils
import com.norletia.controller.retrofit.retrofitInterface.ApiServiceInterface
import com.norletia.controller.retrofit.retrofitModel.vipPartners.VipPartnerResponse
import com.norletia.controller.sharedPreferences.PrefData
import com.norletia.controller.utils.NetworkConnectionUtil
import com.norletia.controller.utils.Utils
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Fetches one page of VIP partners from the owner host and hands it to the listener set through
 * getvipPartners. It registers itself for network events so a request that failed
 * can be sent again.
 */
class VipPartnerServiceClass(val mActivity: Activity) : NetworkListener {
    /**
     * The last requested limit and page are kept so getNetworkListener can resend the same
     * request.
     */
    private var mLimit = 0
    private var mPage = 0

    private var mVipPartnerListener: VipPartnersListener? = null
    /**
     * Set to "vipPartner" only after a failure. getNetworkListener resends only when
     * it holds that value.
     */
    private var mApiType = ""

    private var mAPIServiceInterface: ApiServiceInterface? = ApiUtils.getChapterOwnerService()

    init {
        NetworkConnectionUtil.getNetworkListener(this)
    }

    /*** Get Vip Partner API ***/
    fun getVipPartnersList(limit: Int, page: Int) {
        mLimit = limit
        mPage = page
        // Falls back to an empty token when none is stored, so the header is then "Bearer " with
        // nothing after it.
        val authToken = PrefData.getStringPrefs(mActivity, "key_bearer_token", "")
        val call = mAPIServiceInterface?.getVipPartnersApi(
            "${ApiConstant.BEARER_TOKEN} $authToken",
            AppConstant.ADVERTISEMENT_KEY,
            limit.toString(),
            "",
            page.toString()
        )
        call?.enqueue(object : Callback<VipPartnerResponse?> {
            override fun onResponse(call: Call<VipPartnerResponse?>, response: Response<VipPartnerResponse?>) {
                val mResponse = response.body()
                // A null body, a code other than 200, or a status that is not true is dropped
                // without telling the listener.
                if (mResponse != null) {
                    if (mResponse.code == 200 && mResponse.status == true) {
                        val mListVipPartners = mResponse.data?.data ?: ArrayList()
                        // If no listener was set before the response arrives, the list is
                        // discarded.
                        mVipPartnerListener?.getvipPartners(mListVipPartners)
                    }
                }
            }

            override fun onFailure(call: Call<VipPartnerResponse?>, t: Throwable) {
                call.cancel()
                mActivity.runOnUiThread { Utils.hideProgressDialog() }
                // The API type is recorded and the internet dialog is shown, so a later network
                // event can resend the request.
                mApiType = "vipPartner"
                mActivity.runOnUiThread {
                    NetworkConnectionUtil.showInternetDialog(mActivity, false, true)
                }
            }
        })
    }

    /** Network call back */
    override fun getNetworkListener(isEventClick: Boolean) {
        // Only an event click resends, and only for the API type recorded at the last failure.
        if (isEventClick) {
            if (mApiType == "vipPartner") {
                getVipPartnersList(mLimit, mPage)
            }
        }
    }

    /**
     * Set this before calling getVipPartnersList, or the results are lost.
     */
    fun getvipPartners(mVipPartnerListener: VipPartnersListener) {
        this.mVipPartnerListener = mVipPartnerListener
    }


}
