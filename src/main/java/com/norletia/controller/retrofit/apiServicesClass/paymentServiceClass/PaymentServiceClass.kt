/*
 * Fetches the donation links and submits a donation with a payment nonce and an id, each with a
 * bearer header built from ApiConstant.BEARER_TOKEN and the stored token. The link reply is copied
 * field by field into PaymentModel objects for the PaymentListListener, and the charge reply is
 * reduced to one message for the DonationListener. On a transport failure mApiType records which
 * request failed, and getNetworkListener sends it again when the user presses retry, reusing the
 * stored nonce and id for a charge. Listeners must be set before replies arrive, or the result is
 * dropped.
 */
package com.norletia.controller.retrofit.apiServicesClass.paymentServiceClass

import android.app.Activity
import com.norletia.R
import com.norletia.controller.interfaces.homeListeners.paymentListener.DonationListener
import com.norletia.controller.interfaces.homeListeners.paymentListener.PaymentListListener
import com.norletia.controller.interfaces.networkListener.NetworkListener
import com.norletia.controller.retrofit.parametersConstants.ApiConstant
import com.norletia.controller.retrofit.retrofitClientUtils.ApiUtils
import com.norletia.controller.retrofit.retrofitInterface.ApiServiceInterface
import com.norletia.controller.retrofit.retrofitModel.payment.DonationResponse
import com.norletia.controller.retrofit.retrofitModel.payment.PaymentListResponse
import com.norletia.controller.sharedPreferences.PrefData
import com.norletia.controller.utils.NetworkConnectionUtil
import com.norletia.controller.utils.Utils
import com.norletia.model.homeModel.donationPaymentModel.PaymentModel
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Runs the donation calls for one Activity: the list of donation links and the charge of a
 * donation. It registers itself for network callbacks so a request that failed can be sent again.
 */
class PaymentServiceClass(val mActivity: Activity) : NetworkListener {
    /**
     * Set in init from ApiUtils.apiService; requests go through it with ?., so a null service
     * sends nothing.
     */
    private var mApiServiceInterface: ApiServiceInterface? = null
    private var mPaymentListListener: PaymentListListener? = null
    private var mDonationListener: DonationListener? = null
    /**
     * Names the last request to fail in transport, "paymentList" or "donation"; until then the
     * retry matches nothing.
     */
    private var mApiType: String = ""
    /**
     * Nonce and id of the last charge, kept only for a retry, which sends the same nonce again.
     */
    private var mNonce: String = ""
    private var mId: String = ""

    init {
        mApiServiceInterface = ApiUtils.apiService
        // Passes itself to NetworkConnectionUtil so the no-internet dialog can call
        // getNetworkListener back.
        NetworkConnectionUtil.getNetworkListener(this)
    }

    //GET DONATION LINKS API
    fun getDonationNewList() {
        val bearerToken = PrefData.getStringPrefs(mActivity, "key_bearer_token", "")
        mApiServiceInterface?.getDonationNewListApi("${ApiConstant.BEARER_TOKEN} $bearerToken")
            ?.enqueue(object : Callback<PaymentListResponse> {
                override fun onResponse(
                    call: Call<PaymentListResponse>,
                    response: Response<PaymentListResponse>
                ) {
                    val body = response.body()
                    // Error replies hand on an empty list, so the screen shows its no-data text.
                    val mPaymentList: ArrayList<PaymentModel> = ArrayList()
                    if (body != null && body.code == 200 && body.status == true) {
                        // Each server item becomes a new PaymentModel with only id, name and link
                        // copied; e.g. three items give three models in server order, and a null
                        // data list gives an empty list.
                        for (data in body.data ?: ArrayList()) {
                            val modelData = PaymentModel()
                            modelData.id = data.id
                            modelData.name = data.name
                            modelData.link = data.link
                            mPaymentList.add(modelData)
                        }
                    }
                    // Called for success and error replies alike, so a listener that is set hears
                    // back on every server reply.
                    mPaymentListListener?.paymentListener(mPaymentList)
                }

                // Cancels the call, hides the progress dialog, records the failed request and
                // shows the no-internet dialog from the UI thread.
                override fun onFailure(call: Call<PaymentListResponse>, t: Throwable) {
                    call.cancel()
                    mActivity.runOnUiThread {
                        Utils.hideProgressDialog()
                    }
                    mApiType = "paymentList"
                    mActivity.runOnUiThread {
                        NetworkConnectionUtil.showInternetDialog(mActivity, false, true)
                    }
                }
            })
    }

    //CHARGE DONATION API
    fun getDonation(nonce: String, id: String) {
        // Stored before sending so getNetworkListener can repeat the charge.
        mNonce = nonce
        mId = id
        val bearerToken = PrefData.getStringPrefs(mActivity, "key_bearer_token", "")
        mApiServiceInterface?.getDonationApi("${ApiConstant.BEARER_TOKEN} $bearerToken", nonce, id)
            ?.enqueue(object : Callback<DonationResponse> {
                override fun onResponse(
                    call: Call<DonationResponse>,
                    response: Response<DonationResponse>
                ) {
                    // Paid or declined, the server's message is handed on as it is; an HTTP error has none.
                    val body = response.body()
                    // Code and status are not read here, so the listener tells outcomes apart only
                    // by the text.
                    mDonationListener?.getDonationListener(
                        body?.message ?: mActivity.getString(R.string.oops_something_went_Wrong)
                    )
                }

                override fun onFailure(call: Call<DonationResponse>, t: Throwable) {
                    call.cancel()
                    mActivity.runOnUiThread {
                        Utils.hideProgressDialog()
                    }
                    mApiType = "donation"
                    mActivity.runOnUiThread {
                        NetworkConnectionUtil.showInternetDialog(mActivity, false, true)
                    }
                }
            })
    }

    /**
     * Replaces the previous list listener; null stops delivery.
     */
    fun paymentListener(mPaymentListListener: PaymentListListener?) {
        this.mPaymentListListener = mPaymentListListener
    }

    fun getDonationListener(mDonationListener: DonationListener?) {
        this.mDonationListener = mDonationListener
    }

    // Re-runs the request that failed last
    override fun getNetworkListener(isEventClick: Boolean) {
        // Acts only on a retry press and repeats the request named by mApiType; mApiType stays
        // set, so a later press repeats it again.
        if (isEventClick) {
            when (mApiType) {
                "paymentList" -> getDonationNewList()
                "donation" -> getDonation(mNonce, mId)
            }
        }
    }
}
