/*
 * Sends the guest-side requests through the shared Retrofit service and passes their results to
 * the activity or to registered listeners. Each public request method first stores its arguments
 * in fields and then enqueues the call. When a call fails, its failure callback hides the progress
 * dialog, writes a request tag into mApiType and shows the internet dialog with a retry option. A
 * retry click comes back through getNetworkListener, which sends the tagged request again with the
 * stored arguments. Message and feature results reach callers only through listeners set with the
 * two setter methods before the responses arrive.
 */
package com.norletia.controller.retrofit.apiServicesClass.guestServiceClass

import android.app.Activity
import com.norletia.controller.interfaces.guestListeners.GuestListener
import com.norletia.controller.interfaces.homeListeners.messageAlert.MessageAlertListener
import com.norletia.controller.interfaces.networkListener.NetworkListener
import com.norletia.controller.retrofit.retrofitClientUtils.ApiUtils
import com.norletia.controller.retrofit.retrofitInterface.ApiServiceInterface
import com.norletia.controller.retrofit.retrofitModel.guest.GuestHomeModel
import com.norletia.controller.retrofit.retrofitModel.guest.GuestResponse
import com.norletia.controller.retrofit.retrofitModel.guest.contactUs.ContactUsResponse
import com.norletia.controller.retrofit.retrofitModel.guest.guestToken.GuestTokenResponse
import com.norletia.controller.retrofit.retrofitModel.messageAlert.messageDetail.MessageDetailResponse
import com.norletia.controller.retrofit.retrofitModel.messageAlert.messageList.MessageListResponse
import com.norletia.controller.utils.CommonUtils
import com.norletia.controller.utils.NetworkConnectionUtil
import com.norletia.controller.utils.Utils
import com.norletia.model.homeModel.messageModel.MessageAlertModel
import com.norletia.view.activities.guest.GuestHomeActivity
import com.norletia.view.activities.guest.contactUs.ContactUsActivity
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * mActivity is used for dialogs, toasts, UI-thread posting and navigation; the contact-us success
 * path also casts it to ContactUsActivity, so that request needs that activity.
 */
class GuestServiceClass(val mActivity: Activity) : NetworkListener {

    /**
     * If apiService is null, every request method returns silently: no callback runs and no dialog
     * appears.
     */
    private val mAPIServiceInterface: ApiServiceInterface? = ApiUtils.apiService

    //message alert listener
    private var mMessageAlertListener: MessageAlertListener? = null

    //guest listener
    private var guestListListener: GuestListener? = null

    /**
     * Tag of the request whose call failed most recently; getNetworkListener reads it. While it is
     * still empty, or holds any unknown value, a retry falls back to getGuestFeatureList.
     */
    private var mApiType = ""

    /**
     * mLimit, mPage and mSearch hold the arguments of the latest message-list call and are read
     * only by the retry path.
     */
    private var mLimit = ""

    private var mPage = ""

    private var mSearch = ""

    /**
     * Id of the latest detail request, replayed on retry.
     */
    private var mId = ""

    /**
     * Token from the latest sendGuestTokenToServer call, replayed on retry.
     */
    private var mToken = ""

    // The last contact form, kept so a retry sends the same message again.
    private var mContactUs = listOf<String>()

    init {
        // Passes this instance to NetworkConnectionUtil as the receiver of getNetworkListener,
        // which is how retry clicks from the internet dialog reach this class.
        NetworkConnectionUtil.getNetworkListener(this@GuestServiceClass)
    }

    /* guest token */
    fun sendGuestTokenToServer(mToken: String) {
        this.mToken = mToken
        // Sends the fixed platform string "android" together with the token. onFailure covers
        // calls that get no response at all, while an HTTP or server error still arrives in
        // onResponse.
        mAPIServiceInterface?.getGuestTokenApi("android", mToken)
            ?.enqueue(object : Callback<GuestTokenResponse> {

                override fun onFailure(call: Call<GuestTokenResponse>, t: Throwable) {
                    //it gets called when api get fails
                    call.cancel()
                    // The progress dialog is dismissed before the internet dialog is shown.
                    mActivity.runOnUiThread { Utils.hideProgressDialog() }
                    // Any failure shows the internet dialog; its retry sends the token again.
                    mApiType = "guestToken"
                    mActivity.runOnUiThread {
                        NetworkConnectionUtil.showInternetDialog(
                            mActivity,
                            show_progress = false,
                            show_retry = true
                        )
                    }
                }

                override fun onResponse(
                    call: Call<GuestTokenResponse>,
                    response: Response<GuestTokenResponse>
                ) {
                    Utils.hideProgressDialog()
                    when {
                        // Success needs both code 200 and status true in the body. A null body
                        // fails both comparisons and falls through to the toast.
                        response.body()?.code == 200 && response.body()?.status == true -> {
                            // On success the app moves on to GuestHomeActivity through
                            // CommonUtils.performIntentFinish.
                            CommonUtils.performIntentFinish(mActivity, GuestHomeActivity::class.java)
                        }
                        else -> {
                            Utils.showToast(mActivity, "Server error.")
                        }
                    }
                }
            })
    }

    /* message alert list */
    fun getMessageAlertApi(limit: String, page: String, search: String) {
        // The arguments are saved before enqueuing, so a failure of this very call can be retried
        // with the same page and search.
        mLimit = limit
        mPage = page
        mSearch = search
        mAPIServiceInterface?.getGuestMessageListApi(
            limit,
            page,
            search
        )?.enqueue(object : Callback<MessageListResponse> {

            override fun onFailure(call: Call<MessageListResponse>, t: Throwable) {
                call.cancel()
                mActivity.runOnUiThread { Utils.hideProgressDialog() }
                // Records which request was pending when it failed.
                mApiType = "messageAlertList"
                mActivity.runOnUiThread {
                    NetworkConnectionUtil.showInternetDialog(
                        mActivity,
                        show_progress = false,
                        show_retry = true
                    )
                }
            }

            override fun onResponse(
                call: Call<MessageListResponse>,
                response: Response<MessageListResponse>
            ) {
                //list of message
                val mMessageList = ArrayList<MessageAlertModel>()
                when {
                    response.body()?.code == 200 && response.body()?.status == true -> {
                        // Walks every index of the inner item list of the page, copying each item
                        // into a MessageAlertModel in server order.
                        for (i in response.body()?.data?.data?.indices!!) {
                            val mData = response.body()?.data?.data?.get(i)
                            val modelData = MessageAlertModel()
                            // Missing fields stay null, as in the detail call below.
                            modelData.createdAt = mData?.createdAt
                            modelData.id = mData?.id
                            modelData.details = mData?.details
                            modelData.name = mData?.name
                            modelData.image = mData?.image
                            // roles goes through toString, so a null roles becomes the text "null"
                            // rather than null.
                            modelData.roles = mData?.roles.toString()
                            mMessageList.add(modelData)
                        }

                        // The last argument tells the listener whether this page is the last one.
                        // If a response for page 3 of 3 has no nextPageUrl, true is passed; page 2
                        // of 3 has one, so false is passed.
                        if (response.body()!!.data!!.nextPageUrl == null) {
                            mMessageAlertListener?.getMessageAlertListener(
                                "success",
                                mMessageList,
                                true
                            )

                        } else {
                            mMessageAlertListener?.getMessageAlertListener(
                                "success",
                                mMessageList,
                                false
                            )
                        }
                    }
                    else -> {
                        // Errors also pass true as the last argument, together with the empty
                        // list.
                        mMessageAlertListener?.getMessageAlertListener(
                            "error",
                            mMessageList,
                            true
                        )
                    }
                }
            }
        })
    }

    /* message alert detail */
    fun getMessageDetailApi(id: String) {
        // Saved so that a retry after a failure asks for the same message again.
        mId = id
        mAPIServiceInterface?.getGuestMessageDetailApi(
            id
        )?.enqueue(object : Callback<MessageDetailResponse> {

            override fun onFailure(call: Call<MessageDetailResponse>, t: Throwable) {
                call.cancel()
                mActivity.runOnUiThread { Utils.hideProgressDialog() }
                mApiType = "messageDetail"
                mActivity.runOnUiThread {
                    NetworkConnectionUtil.showInternetDialog(
                        mActivity,
                        show_progress = false,
                        show_retry = true
                    )
                }
            }

            override fun onResponse(
                call: Call<MessageDetailResponse>,
                response: Response<MessageDetailResponse>
            ) {
                //list of message
                val mMessageNewList = ArrayList<MessageAlertModel>()
                when {
                    // The single detail object is wrapped in a one-element list, so the detail
                    // call uses the same listener method as the list call.
                    response.body()?.code == 200 && response.body()?.status == true -> {
                        val mData = response.body()?.data
                        val modelData = MessageAlertModel()
                        modelData.createdAt = mData?.createdAt
                        modelData.id = mData?.id
                        modelData.details = mData?.details
                        modelData.name = mData?.name
                        modelData.image = mData?.image
                        modelData.roles = mData?.roles.toString()
                        mMessageNewList.add(modelData)
                        // The detail call passes false as the last argument on both success and
                        // error.
                        mMessageAlertListener?.getMessageAlertListener(
                            "success",
                            mMessageNewList,
                            false
                        )
                    }
                    else -> {
                        mMessageAlertListener?.getMessageAlertListener(
                            "error",
                            mMessageNewList,
                            false
                        )
                    }
                }
            }
        })
    }

    /**
     * Takes fixed arguments "100", "" and "1", so nothing is stored. The retry fallback can call
     * it again directly.
     */
    fun getGuestFeatureList() {
        mAPIServiceInterface?.getGuestFeaturesApi(
            "100",
            "",
            "1"
        )?.enqueue(object : Callback<GuestResponse> {

            override fun onFailure(call: Call<GuestResponse>, t: Throwable) {
                call.cancel()
                mActivity.runOnUiThread { Utils.hideProgressDialog() }
                mApiType = "guestFeatures"
                mActivity.runOnUiThread {
                    NetworkConnectionUtil.showInternetDialog(
                        mActivity,
                        show_progress = false,
                        show_retry = true
                    )
                }
            }

            override fun onResponse(
                call: Call<GuestResponse>,
                response: Response<GuestResponse>
            ) {

                when {
                    response.body()?.code == 200 && response.body()?.status == true -> {
                        // On success the listener gets the server's inner data list as it is. On
                        // any other outcome it gets a new empty list.
                        guestListListener?.guestListener(response.body()?.data?.data!!)
                    }
                    else -> {
                        val list: ArrayList<GuestHomeModel> = ArrayList()
                        guestListListener?.guestListener(list)
                    }
                }
            }
        })
    }

    fun getContactUsApi(name: String, contactNo: String, email: String, message: String, userType: String) {
        // Stored in the method's parameter order: name, contactNo, email, message, userType. The
        // retry reads the elements back in that same order.
        mContactUs = listOf(name, contactNo, email, message, userType)
        mActivity.runOnUiThread {
            // The progress dialog is hidden before the request is enqueued, so this call shows no
            // progress dialog while it waits.
            Utils.hideProgressDialog()
        }
        // The service takes email before contactNo, which is a different order from this method's
        // parameters.
        mAPIServiceInterface?.getContactUs(name, email, contactNo, message, userType)?.enqueue(object :
            Callback<ContactUsResponse> {

            override fun onResponse(call: Call<ContactUsResponse>, response: Response<ContactUsResponse>) {
                when {
                    response.body()?.code == 200 && response.body()?.status == true -> {
                        (mActivity as ContactUsActivity).clearText()
                        // After the cast clears the form fields, the thank-you dialog is shown.
                        Utils.showDialog(mActivity, "Thanks, for contacting us")
                        Utils.hideProgressDialog()
                    }

                    else -> {
                        // On failure the body's data is shown as the dialog text unless it is
                        // missing or empty.
                        Utils.hideProgressDialog()
                        if (response.body()?.data?.toString().orEmpty() != "") {
                            Utils.showDialog(mActivity, response.body()?.data.toString())
                        }
                    }
                }
            }

            override fun onFailure(call: Call<ContactUsResponse>, t: Throwable) {
                call.cancel()
                mActivity.runOnUiThread { Utils.hideProgressDialog() }
                // The tag is set only here, after mContactUs has been filled with five entries, so
                // the indexed retry always finds all five.
                mApiType = "contactUs"
                mActivity.runOnUiThread {
                    NetworkConnectionUtil.showInternetDialog(
                        mActivity,
                        show_progress = false,
                        show_retry = true
                    )
                }
            }

        })

    }

    /**
     * Replaces any earlier feature listener. Passing null stops feature results from being
     * delivered.
     */
    fun guestListener(guestListListener: GuestListener?) {
        this.guestListListener = guestListListener
    }

    /**
     * Replaces any earlier message listener. Both the list and detail responses go to this single
     * listener.
     */
    fun getMessageAlertListener(mMessageAlertListener: MessageAlertListener) {
        this.mMessageAlertListener = mMessageAlertListener
    }

    /**
     * A retry click from the internet dialog sends again the request that failed last, with its
     * stored arguments.
     */
    override fun getNetworkListener(isEventClick: Boolean) {
        // Only a retry click (true) sends a request again. False is ignored.
        if (isEventClick) {
            when (mApiType) {
                "guestToken" -> sendGuestTokenToServer(mToken)
                "messageAlertList" -> getMessageAlertApi(mLimit, mPage, mSearch)
                "messageDetail" -> getMessageDetailApi(mId)
                "contactUs" -> getContactUsApi(mContactUs[0], mContactUs[1], mContactUs[2], mContactUs[3], mContactUs[4])
                else -> getGuestFeatureList()
            }
        }
    }

}
