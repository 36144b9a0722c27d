/*
 * Fetches advertisement data from a single endpoint, always using the key
 * AppConstant.ADVERTISEMENT_KEY, and hands the resulting list to the screen that asked for it.
 * Each public method enqueues the same asynchronous Retrofit call. They differ only in which
 * activity type mActivity is cast to, so the instance must be built with that activity. Only a
 * body with code 200 and status true reaches the activity.
 */
package com.norletia.controller.retrofit.apiServicesClass.advertisementServiceClass

import android.app.Activity

import com.norletia.controller.constants.AppConstant
import com.norletia.controller.interfaces.networkListener.NetworkListener
import com.norletia.controller.retrofit.retrofitClientUtils.ApiUtils
import com.norletia.controller.retrofit.retrofitInterface.ApiServiceInterface
import com.norletia.controller.retrofit.retrofitModel.advertisement.AdvertisementResponse
import com.norletia.controller.utils.NetworkConnectionUtil
import com.norletia.view.activities.home.documents.DocumentActivity
import com.norletia.view.activities.home.events.EventsActivity
import com.norletia.view.activities.home.payment.PaymentActivity
import com.norletia.view.activities.userDetail.LoginActivity

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * mActivity is the only receiver of results, and each method casts it to one concrete activity
 * type.
 */
class AdvertisementServiceClass(val mActivity: Activity) : NetworkListener {

    private var mAPIServiceInterface : ApiServiceInterface? = null
    private var mApiType: String = ""

    init {
        // The service is obtained once here; every call below uses ?. so nothing is sent if it is
        // null.
        mAPIServiceInterface = ApiUtils.getChapterOwnerService()
        // Passes this instance as the NetworkListener, which is why the class implements that
        // interface.
        NetworkConnectionUtil.getNetworkListener(this)
    }

    @Throws(Exception::class)
    fun getAdvertisementApi() {
        // This call runs asynchronously, so getAdvertisementApi returns before any data arrives.
        // On Android, Retrofit delivers the callback on the main thread.
        mAPIServiceInterface?.getAdvertisementApi(AppConstant.ADVERTISEMENT_KEY)?.enqueue(object :
            Callback<AdvertisementResponse> {
            override fun onFailure(call: Call<AdvertisementResponse>, t: Throwable) {

            }

            override fun onResponse(
                call: Call<AdvertisementResponse>,
                response: Response<AdvertisementResponse>
            ) {
                // Retrofit gives a null body for non-2xx HTTP responses, so those are dropped here
                // without reaching the activity.
                response.body()?.let {
                    // status == true also rejects a null status, so a body with code 200 and
                    // status false or null delivers nothing.
                    if (it.code == 200 && it.status == true) {
                        (mActivity as LoginActivity).getAdvertisementArraylist(it.data!!)
                    }
                }
            }
        })
    }

    /**
     * Same request and filter as getAdvertisementApi, but the result goes to EventsActivity.
     */
    @Throws(Exception::class)
    fun getEventAdvertisement(){

        mAPIServiceInterface?.getAdvertisementApi(AppConstant.ADVERTISEMENT_KEY)?.enqueue(object :
            Callback<AdvertisementResponse> {
            override fun onFailure(call: Call<AdvertisementResponse>, t: Throwable) {

            }

            override fun onResponse(
                call: Call<AdvertisementResponse>,
                response: Response<AdvertisementResponse>
            ) {
                response.body()?.let {
                    if (it.code == 200 && it.status == true) {
                        (mActivity as EventsActivity).getAdvertisementArraylist(it.data!!)
                    }
                }
            }
        })
    }

    /**
     * Requests the same advertisement endpoint and passes its data to
     * DocumentActivity.getAdvertisementArraylist.
     */
    @Throws(Exception::class)
    fun getDocumentAdvertisement(){

        mAPIServiceInterface?.getAdvertisementApi(AppConstant.ADVERTISEMENT_KEY)?.enqueue(object :
            Callback<AdvertisementResponse> {
            override fun onFailure(call: Call<AdvertisementResponse>, t: Throwable) {

            }

            override fun onResponse(
                call: Call<AdvertisementResponse>,
                response: Response<AdvertisementResponse>
            ) {
                response.body()?.let {
                    // This uses the same check as the other three methods: code 200 plus status
                    // true.
                    if (it.code == 200 && it.status == true) {


                        (mActivity as DocumentActivity).getAdvertisementArraylist(it.data!!)

                    }
                }
            }
        })
    }

    /**
     * Same request and filter as above, but mActivity must be a PaymentActivity.
     */
    @Throws(Exception::class)
    fun getPaymentAdvertisement(){

        mAPIServiceInterface?.getAdvertisementApi(AppConstant.ADVERTISEMENT_KEY)?.enqueue(object :
            Callback<AdvertisementResponse> {
            override fun onFailure(call: Call<AdvertisementResponse>, t: Throwable) {
            }

            override fun onResponse(
                call: Call<AdvertisementResponse>,
                response: Response<AdvertisementResponse>
            ) {
                response.body()?.let {
                    if (it.code == 200 && it.status == true) {
                        (mActivity as PaymentActivity).getAdvertisementArraylist(it.data!!)
                    }
                }
            }
        })
    }

    /**
     * This is required by NetworkListener and has an empty body, so network-state notifications
     * have no effect on this class.
     */
    override fun getNetworkListener(isEventClick: Boolean) {
    }
}
