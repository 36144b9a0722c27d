/*
 * Sends account and profile requests through the Retrofit service from ApiUtils and turns each
 * reply into effects on the Activity passed in. Every method follows the same path: it builds a
 * call, enqueues it, and when a reply or failure arrives it hides the progress dialog and then
 * stores data in PrefData, opens a screen, notifies a listener or shows an alert. loginApi is the
 * step that stores the bearer token under key_bearer_token, and the authenticated methods read it
 * back from that key to build their Bearer value. The logout and other-user-profile listeners are
 * held in fields set through their setters, while the notification and profile-update listeners
 * come in as arguments. A failed other-user-profile request keeps its type and id in fields so
 * that getNetworkListener can send it again.
 */
package com.norletia.controller.retrofit.apiServicesClass.userDetailService

import android.app.Activity
import android.util.Log

import com.norletia.R
import com.norletia.controller.interfaces.homeListeners.otherUserProfileListener.GetOtherUserProfileListener
import com.norletia.controller.interfaces.homeListeners.setting.OnLogoutSuccessListener
import com.norletia.controller.interfaces.homeListeners.setting.OnNotificationChangeListener
import com.norletia.controller.interfaces.networkListener.NetworkListener
import com.norletia.controller.interfaces.profileListener.GetProfileListener
import com.norletia.controller.retrofit.retrofitClientUtils.ApiUtils
import com.norletia.controller.retrofit.retrofitInterface.ApiServiceInterface
import com.norletia.controller.retrofit.retrofitModel.login.LoginResponse
import com.norletia.controller.retrofit.retrofitModel.logout.LogoutResponse
import com.norletia.controller.retrofit.retrofitModel.notification.NotificationResponse
import com.norletia.controller.retrofit.retrofitModel.otherUserProfile.OtherUserProfileResponse
import com.norletia.controller.retrofit.retrofitModel.password.Password
import com.norletia.controller.retrofit.retrofitModel.requestAccount.RequestResponse
import com.norletia.controller.sharedPreferences.PrefData
import com.norletia.controller.utils.CommonUtils
import com.norletia.controller.utils.NetworkConnectionUtil
import com.norletia.controller.utils.Utils
import com.norletia.view.activities.drawer.setting.UpdatePasswordActivity
import com.norletia.view.activities.home.HomeActivity
import com.norletia.view.activities.userDetail.SignupActivity
import com.norletia.view.dialogs.AlertAppDialog


import okhttp3.MultipartBody
import okhttp3.RequestBody

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Holds one Activity for the life of the object, and every callback hides the progress dialog and
 * shows alerts against it. Some replies cast it to a specific screen, so each instance must be
 * built by the screen whose requests it sends. It also implements NetworkListener, so a network
 * event can replay a failed profile request.
 */
class UserDetailServices(val mActivity: Activity) : NetworkListener {

    /**
     * Set only through getOnLogout and read only when a logout reply succeeds. While it is null, a
     * successful logout does nothing here beyond hiding the progress dialog.
     */
    private var listener: OnLogoutSuccessListener? = null
    /**
     * Set only through getOtherUserProfileListener. While it is null, a successful profile reply
     * is received and then dropped.
     */
    private var mGetOtherUserProfileListener: GetOtherUserProfileListener? = null
    /**
     * The type is nullable, but the field is assigned in init and never reset in this class, so
     * after construction every ?. call below reaches the dialog.
     */
    private var mAlertAppDialog: AlertAppDialog?
    private var mAPIServiceInterface: ApiServiceInterface?
    private var mApiType = ""
    /**
     * The last id passed to getOtherUserProfile, starting empty. Together with mApiType, which is
     * empty until a profile request fails, it lets getNetworkListener resend the same request.
     */
    private var id = ""

    /*Constructor and initialization...*/
    init {

        // Hands this NetworkListener instance to NetworkConnectionUtil, the same utility whose
        // showInternetDialog each onFailure below calls.
        NetworkConnectionUtil.getNetworkListener(this)
        // Read once per instance. If ApiUtils.apiService is null, each request method gets a null
        // call and returns without sending anything or running any callback.
        mAPIServiceInterface = ApiUtils.apiService
        // The alert dialog is bound to the same Activity, so alerts appear over the screen that
        // built this object.
        mAlertAppDialog = AlertAppDialog(mActivity)
    }


    /*SignUp Api...*/
    fun getRequestAccount(
        name: String, lastName: String, email: String, password: String,
        confirmPassword: String, mAlphaID: String, token: String?, address: String
    ) {

        // A null token is sent as its text form, as in loginApi.
        // "android" is sent as the device type, as in loginApi and getLogoutApi.
        val call: Call<RequestResponse>? =
            mAPIServiceInterface?.signUpApi(
                name, lastName, email, token.toString(),
                "android", password, confirmPassword, mAlphaID, address
            )
        if (null != call) {
            // enqueue returns at once, and results arrive only through the two callbacks below.
            // One of them must run for the progress dialog to be hidden.
            call.enqueue(object : Callback<RequestResponse> {

                // Runs for every HTTP reply, error statuses included. Only a non-null body reaches
                // the branches below, so a reply whose body is null just hides the progress
                // dialog.
                override fun onResponse(
                    call: Call<RequestResponse>,
                    response: Response<RequestResponse>
                ) {
                    // Hides the dialog before any branch is chosen, so it closes whatever the
                    // reply holds.
                    mActivity.runOnUiThread {
                        /*Hide progress dialog here...*/
                        Utils.hideProgressDialog()
                    }

                    if (null != response.body()) {
                        // Success needs both code 200 and status true. Code 200 with status false
                        // carries error messages. Any other combination, such as code 201, matches
                        // neither branch and shows no alert.
                        if (response.body()!!.code == 200 && response.body()!!.status == true) {

                            /*Clear all the views here...*/
                            (mActivity as SignupActivity).clearViews()

                            // The success text is the server's data.scalar, converted with
                            // toString().
                            mAlertAppDialog?.alertAppDialog(
                                response.body()!!.data?.scalar.toString()
                            )

                        } else if (response.body()!!.code == 200 && response.body()!!.status == false) {

                            // Only the first message in the list is checked. For example, the
                            // first message "The email has already been taken." shows the
                            // localized email_already_existed string. Any other first message, the
                            // activation one included, is shown exactly as the server sent it.
                            if (response.body()?.error?.errorMessage?.message?.get(0) == "The email has already been taken.") {
                                mAlertAppDialog?.alertAppDialog(mActivity.getString(R.string.email_already_existed))
                            } else if (response.body()?.error?.errorMessage?.message?.get(0) == "Please contact admin to activate your account") {
                                mAlertAppDialog?.alertAppDialog(
                                    response.body()?.error?.errorMessage?.message?.get(0).toString()
                                )
                            } else {
                                mAlertAppDialog?.alertAppDialog(
                                    response.body()?.error?.errorMessage?.message?.get(0).toString()
                                )
                            }
                        }
                    }
                }

                // Failure handling shared by every method here: any failure stops and shows the
                // internet dialog, and nothing is resent on its own.
                override fun onFailure(call: Call<RequestResponse>, t: Throwable) {

                    /*Cancel the request here...*/
                    call.cancel()

                    // Both blocks go through runOnUiThread, and hiding is queued first. The
                    // progress dialog therefore closes before the internet dialog opens.
                    mActivity.runOnUiThread {
                        /*Hide progress dialog here*/
                        Utils.hideProgressDialog()
                    }

                    /*Call runOnUiThread to show internet connection alert dialog here...*/
                    mActivity.runOnUiThread {
                        // The third argument is false here and in every request except
                        // getOtherUserProfile, which passes true.
                        NetworkConnectionUtil.showInternetDialog(
                            mActivity, false, false
                        )
                    }
                }
            })
        }
    }


    /*LoginApi...*/
    fun loginApi(email: String, password: String, token: String?) {

        // Unlike the other requests that send a device type, login reads no stored bearer token,
        // because it is the request that creates one.
        val call: Call<LoginResponse>? =
            mAPIServiceInterface?.loginApi(email, token.toString(), "android", password)
        if (null != call) {
            call.enqueue(object : Callback<LoginResponse> {
                override fun onResponse(
                    call: Call<LoginResponse>,
                    response: Response<LoginResponse>
                ) {

                    mActivity.runOnUiThread {
                        /*Hide progress dialog here...*/
                        Utils.hideProgressDialog()
                    }

                    // On success the order is token, then user, then leaving for HomeActivity. The
                    // token is stored before the screen changes because the authenticated methods
                    // read key_bearer_token. The branch expects data.token to be present; the !!
                    // throws if it is missing.
                    if (null != response.body() && response.body()!!.code == 200 && response.body()!!.status == true) {

                        /*Store bearer token in shared preferences here...*/
                        PrefData.setStringPrefs(
                            mActivity,
                            "key_bearer_token",
                            response.body()!!.data?.token!!
                        )

                        /*Store User detail model info in shared preffs...*/
                        if (null != response.body()!!.data?.user) {
                            // The user model is written only when the reply carries one. A success
                            // without a user leaves key_user_detail_model as this method found it.
                            PrefData.setUserDetailModel(
                                mActivity,
                                "key_user_detail_model",
                                response.body()!!.data?.user!!
                            )
                        }

                        /*Call this function to move to Home activity...*/
                        CommonUtils.performIntentFinish(mActivity, HomeActivity::class.java)

                    } else if (null != response.body() && response.body()!!.code == 200 && response.body()!!.status == false) {

                        // For example, the first message "Wrong Username or Password" becomes the
                        // localized invalid_email string. Any other non-null first message is
                        // shown unchanged.
                        if (null != response.body()?.error?.errorMessage?.message?.get(0)) {

                            if (response.body()?.error?.errorMessage?.message?.get(0) == "Wrong Username or Password") {
                                mAlertAppDialog?.alertAppDialog(mActivity.getString(R.string.invalid_email))
                            } else {
                                mAlertAppDialog?.alertAppDialog(
                                    response.body()?.error?.errorMessage?.message?.get(0)
                                        .toString()
                                )
                            }

                        } else {
                            mAlertAppDialog?.alertAppDialog(
                                response.body()?.error?.errorMessage?.message?.get(0).toString()
                            )
                        }
                    } else {

                        // A reply with no body, such as a server error, has no message to show.
                        mAlertAppDialog?.alertAppDialog(
                            response.body()?.error?.errorMessage?.message?.get(0)
                                ?: mActivity.getString(R.string.oops_something_went_Wrong)
                        )
                    }
                }

                override fun onFailure(call: Call<LoginResponse>, t: Throwable) {

                    /*Cancel the request here...*/
                    call.cancel()

                    mActivity.runOnUiThread {
                        /*Hide progress dialog here*/
                        Utils.hideProgressDialog()
                    }

                    /*Call runOnUiThread to show internet connection alert dialog here...*/
                    mActivity.runOnUiThread {
                        NetworkConnectionUtil.showInternetDialog(
                            mActivity, false, false
                        )
                    }
                }
            })
        }
    }


    /*ForgotPassword Api...*/
    fun getFpApi(email: String) {

        // This is the only request here that sends neither a bearer token nor a device type; only
        // the email goes out.
        val call: Call<Password>? =
            mAPIServiceInterface?.forgotPasswordApi(email)
        if (null != call) {
            call.enqueue(object : Callback<Password> {
                override fun onResponse(call: Call<Password>, response: Response<Password>) {

                    mActivity.runOnUiThread {
                        /*Hide progress dialog here...*/
                        Utils.hideProgressDialog()
                    }

                    // This endpoint counts code 201 with status true as success, not 200. Each
                    // outcome passes forgotAlertDialog a tag: "success", "emailExist" for code 422
                    // whatever the status, or "error" for anything else. Unlike the other methods,
                    // a null body here still shows the "error" alert.
                    if (null != response.body() && response.body()?.code == 201 && response.body()?.status == true) {

                        mAlertAppDialog?.forgotAlertDialog(
                            mActivity.getString(R.string.password_rest_link),
                            "success"
                        )

                    } else if (null != response.body() && response.body()?.code == 422) {

                        mAlertAppDialog?.forgotAlertDialog(
                            mActivity.getString(R.string.password_error), "emailExist"
                        )
                    } else {

                        mAlertAppDialog?.forgotAlertDialog(
                            mActivity.getString(R.string.oops_something_went_Wrong), "error"
                        )
                    }

                    Log.e("", "")
                }

                override fun onFailure(call: Call<Password>, t: Throwable) {

                    /*Cancel the request here...*/
                    call.cancel()

                    mActivity.runOnUiThread {
                        /*Hide progress dialog here...*/
                        Utils.hideProgressDialog()
                    }

                    /*Call runOnUiThread to show internet connection alert dialog here...*/
                    mActivity.runOnUiThread {
                        NetworkConnectionUtil.showInternetDialog(
                            mActivity, false, false
                        )
                    }
                }

            })
        }
    }


    /*Change Password Api...*/
    fun getChangePwdApi(newPassword: String, confirmPassword: String) {

        // Reads the token that loginApi stored under key_bearer_token and puts the Bearer prefix
        // in front of it.
        val mToken =
            "Bearer " + PrefData.getStringPrefs(mActivity, "key_bearer_token")

        val call: Call<Password>? =
            mAPIServiceInterface?.changePasswordApi(mToken, newPassword, confirmPassword)
        if (null != call) {
            call.enqueue(object : Callback<Password> {
                override fun onResponse(call: Call<Password>, response: Response<Password>) {

                    mActivity.runOnUiThread {
                        /*Hide progress dialog here...*/
                        Utils.hideProgressDialog()
                    }

                    // Code 201 with status true is success. The cast assumes the owning Activity
                    // is UpdatePasswordActivity. Only code 422 with status false shows the
                    // server's first message; every other reply just hides the progress dialog.
                    if (null != response.body() && response.body()?.code == 201 && response.body()?.status == true) {

                        /*Clear views here...*/
                        (mActivity as UpdatePasswordActivity).clearText()

                        mAlertAppDialog?.alertAppDialog("Password has been successfully updated")
                    } else if (null != response.body() && response.body()?.code == 422 && response.body()?.status == false) {

                        mAlertAppDialog?.alertAppDialog(response.body()?.error?.errorMessage?.message?.get(0).toString())
                    }
                }

                override fun onFailure(call: Call<Password>, t: Throwable) {

                    /*Cancel the request here...*/
                    call.cancel()

                    mActivity.runOnUiThread {
                        /*Hide progress dialog here*/
                        Utils.hideProgressDialog()
                    }

                    /*Call runOnUiThread to show internet connection alert dialog here...*/
                    mActivity.runOnUiThread {
                        NetworkConnectionUtil.showInternetDialog(
                            mActivity, false, false
                        )
                    }
                }

            })
        }
    }


    /*LogoutApi...*/
    fun getLogoutApi(deviceToken: String) {

        val mToken =
            PrefData.getStringPrefs(mActivity, "key_bearer_token")

        // Requires a stored token: mToken!! throws if key_bearer_token has no value, before any
        // request is built. The deviceToken argument is sent along with the device type.
        val call: Call<LogoutResponse>? =
            mAPIServiceInterface?.logoutApi("Bearer ${mToken!!}", deviceToken, "android")
        if (null != call) {
            call.enqueue(object : Callback<LogoutResponse> {
                override fun onResponse(
                    call: Call<LogoutResponse>,
                    response: Response<LogoutResponse>
                ) {

                    mActivity.runOnUiThread {
                        /*Hide progress dialog here...*/
                        Utils.hideProgressDialog()
                    }

                    // Code 200 with status true calls the listener set through getOnLogout. Status
                    // false shows fixed text whatever the code. A body with status true and any
                    // other code does nothing.
                    if (null != response.body() && response.body()?.code == 200 && response.body()?.status == true) {
                        listener?.getOnLogout()
                    } else if (null != response.body() && response.body()?.status == false) {
                        mAlertAppDialog?.alertAppDialog("Something went wrong Please try again")
                    }
                }

                override fun onFailure(call: Call<LogoutResponse>, t: Throwable) {

                    /*Cancel the request here...*/
                    call.cancel()

                    mActivity.runOnUiThread {
                        /*Hide progress dialog here*/
                        Utils.hideProgressDialog()
                    }

                    /*Call runOnUiThread to show internet connection alert dialog here...*/
                    mActivity.runOnUiThread {
                        NetworkConnectionUtil.showInternetDialog(
                            mActivity, false, false
                        )
                    }
                }

            })
        }
    }


    /*Notification On/Off Api...*/
    fun getNotificationApi(listener: OnNotificationChangeListener) {

        val mToken =
            PrefData.getStringPrefs(mActivity, "key_bearer_token")

        // Same stored-token requirement as logout. The request carries only the Bearer value, with
        // no on or off value.
        val call: Call<NotificationResponse>? =
            mAPIServiceInterface?.notificationOnOffApi("Bearer ${mToken!!}")
        if (null != call) {
            call.enqueue(object : Callback<NotificationResponse> {
                override fun onResponse(
                    call: Call<NotificationResponse>,
                    response: Response<NotificationResponse>
                ) {

                    mActivity.runOnUiThread {
                        /*Hide progress dialog here...*/
                        Utils.hideProgressDialog()
                    }

                    if (null != response.body() && response.body()?.code == 200 && response.body()?.status == true) {

                        // The listener is passed per call rather than stored.
                        listener.getOnNotificationChangeListener()

                    } else if (null != response.body() && response.body()?.status == false) {
                        mAlertAppDialog?.alertAppDialog("Something went wrong Please try again")
                    }
                }

                override fun onFailure(call: Call<NotificationResponse>, t: Throwable) {

                    /*Cancel the request here...*/
                    call.cancel()

                    mActivity.runOnUiThread {
                        /*Hide progress dialog here*/
                        Utils.hideProgressDialog()
                    }

                    /*Call runOnUiThread to show internet connection alert dialog here...*/
                    mActivity.runOnUiThread {
                        NetworkConnectionUtil.showInternetDialog(
                            mActivity, false, false
                        )
                    }
                }

            })
        }
    }

    /**
     * Sends the same profile update as getUpdateProfileApi but without an image part. Every field
     * arrives already wrapped as a RequestBody. The listener sits between state and website in
     * this signature but is never sent; it is only told the outcome.
     */
    fun getUpdateProfileWithoutImageApi(
        f_name: RequestBody,
        l_name: RequestBody,
        address: RequestBody,
        dob: RequestBody,
        alphaID: RequestBody,
        mobile: RequestBody,
        city: RequestBody,
        state: RequestBody,
        listener: GetProfileListener,
        website: RequestBody,
        description: RequestBody
    ) {

        val mToken =
            PrefData.getStringPrefs(mActivity, "key_bearer_token")

        // Requires a stored token, since mToken!! throws otherwise. In the request, website and
        // description come after state, in a different order from the parameters.
        val call: Call<LoginResponse>? = mAPIServiceInterface
            ?.getUpdateProfileWithoutImage(
                "Bearer ${mToken!!}",
                f_name,
                l_name,
                address,
                dob,
                alphaID,
                mobile,
                city,
                state,
                website,
                description
            )

        if (null != call) {

            call.enqueue(object : Callback<LoginResponse> {
                override fun onResponse(
                    call: Call<LoginResponse>,
                    response: Response<LoginResponse>
                ) {
                    mActivity.runOnUiThread {
                        /*Hide progress dialog here...*/
                        Utils.hideProgressDialog()
                    }

                    // Success is code 201 with status true. The returned user replaces
                    // key_user_detail_model before the listener hears success, so anything the
                    // listener then reads from PrefData is already updated. A success body without
                    // data.user makes the !! throw.
                    if (null != response.body() && response.body()?.code == 201 && response.body()?.status == true) {

                        /*Store User detail model info in shared preferences here...*/
                        PrefData.setUserDetailModel(
                            mActivity,
                            "key_user_detail_model",
                            response.body()?.data?.user!!
                        )

                        // The listener receives only the fixed text "success", not the user.
                        listener.getProfileListener("success")

                    } else if (null != response.body() && response.body()?.status == false) {

                        // Status false shows fixed text whatever the code. A null body, or status
                        // true with a code other than 201, shows nothing.
                        mAlertAppDialog?.alertAppDialog("Something went wrong Please try again")
                    }
                }

                override fun onFailure(call: Call<LoginResponse>, t: Throwable) {

                    /*Cancel the request here...*/
                    call.cancel()

                    mActivity.runOnUiThread {
                        /*Hide progress dialog here*/
                        Utils.hideProgressDialog()
                    }

                    /*Call runOnUiThread to show internet connection alert dialog here...*/
                    mActivity.runOnUiThread {
                        NetworkConnectionUtil.showInternetDialog(
                            mActivity, false, false
                        )
                    }
                }

            })
        }
    }


    /*Update Profile Api...*/
    fun getUpdateProfileApi(
        image: MultipartBody.Part,
        f_name: RequestBody,
        l_name: RequestBody,
        address: RequestBody,
        dob: RequestBody,
        alphaID: RequestBody,
        mobile: RequestBody,
        city: RequestBody,
        state: RequestBody,
        listener: GetProfileListener,
        website: RequestBody,
        description: RequestBody
    ) {

        val mToken =
            PrefData.getStringPrefs(mActivity, "key_bearer_token")

        // The image part goes second, right after the Bearer value and ahead of the text fields.
        // Reply handling below matches getUpdateProfileWithoutImageApi step for step.
        val call: Call<LoginResponse>? = mAPIServiceInterface
            ?.getUpdateProfile(
                "Bearer ${mToken!!}",
                image,
                f_name,
                l_name,
                address,
                dob,
                alphaID,
                mobile,
                city,
                state,
                website,
                description
            )

        if (null != call) {

            call.enqueue(object : Callback<LoginResponse> {
                override fun onResponse(
                    call: Call<LoginResponse>,
                    response: Response<LoginResponse>
                ) {
                    mActivity.runOnUiThread {
                        /*Hide progress dialog here...*/
                        Utils.hideProgressDialog()
                    }

                    if (null != response.body() && response.body()?.code == 201 && response.body()?.status == true) {

                        /*Store User detail model info in shared preferences here...*/
                        PrefData.setUserDetailModel(
                            mActivity,
                            "key_user_detail_model",
                            response.body()?.data?.user!!
                        )

                        listener.getProfileListener("success")

                    } else if (null != response.body() && response.body()?.status == false) {

                        mAlertAppDialog?.alertAppDialog("Something went wrong Please try again")
                    }
                }

                override fun onFailure(call: Call<LoginResponse>, t: Throwable) {

                    /*Cancel the request here...*/
                    call.cancel()

                    mActivity.runOnUiThread {
                        /*Hide progress dialog here*/
                        Utils.hideProgressDialog()
                    }

                    /*Call runOnUiThread to show internet connection alert dialog here...*/
                    mActivity.runOnUiThread {
                        NetworkConnectionUtil.showInternetDialog(
                            mActivity, false, false
                        )
                    }
                }

            })
        }
    }


    /*Other User Profile Api...*/
    fun getOtherUserProfile(id: String) {
        // The id is stored before the request, so a failure and a later replay by
        // getNetworkListener use it. Each call overwrites it, so only the latest request can be
        // replayed.
        this.id = id
        // Unlike the other authenticated methods, this one passes an empty default to
        // getStringPrefs and applies no !! to the result.
        val mToken =
            PrefData.getStringPrefs(mActivity, "key_bearer_token", "")

        val call: Call<OtherUserProfileResponse>? =
            mAPIServiceInterface?.getOtherUserProfile("Bearer $mToken", id)

        if (null != call) {
            call.enqueue(object : Callback<OtherUserProfileResponse> {
                override fun onResponse(
                    call: Call<OtherUserProfileResponse>,
                    response: Response<OtherUserProfileResponse>
                ) {

                    mActivity.runOnUiThread {
                        /*Hide progress dialog here...*/
                        Utils.hideProgressDialog()
                    }

                    // Only code 200 with status true is handled. Every other reply shows nothing,
                    // and data, which may be null, goes to the listener from
                    // getOtherUserProfileListener.
                    if (null != response.body() && response.body()?.code == 200 && response.body()?.status == true) {

                        mGetOtherUserProfileListener?.let {
                            it.getOtherUserProfileListener(response.body()?.data)
                        }
                    }
                }

                override fun onFailure(call: Call<OtherUserProfileResponse>, t: Throwable) {

                    /*Cancel the request here...*/
                    call.cancel()

                    mActivity.runOnUiThread {
                        /*Hide progress dialog here*/
                        Utils.hideProgressDialog()
                    }

                    // Marks that the internet dialog came from this request. This flag is
                    // what lets getNetworkListener replay it.
                    mApiType = "otherUserProfile"

                    /*Call runOnUiThread to show internet connection alert dialog here...*/
                    mActivity.runOnUiThread {
                        NetworkConnectionUtil.showInternetDialog(
                            mActivity, false, true
                        )
                    }
                }

            })
        }
    }

    /**
     * Replaces any earlier logout listener. The reply reads the field when it arrives, so setting
     * it, or clearing it with null, affects requests already in flight.
     */
    fun getOnLogout(listener: OnLogoutSuccessListener?) {

        this.listener = listener
    }

    /**
     * The field is read only when the reply arrives, so a listener set after calling
     * getOtherUserProfile still gets that reply if it is set before the reply lands.
     */
    fun getOtherUserProfileListener(mGetOtherUserProfileListener: GetOtherUserProfileListener?) {

        this.mGetOtherUserProfileListener = mGetOtherUserProfileListener
    }

    override fun getNetworkListener(isEventClick: Boolean) {

        // Replays only after a failure of getOtherUserProfile has set mApiType, and only
        // when isEventClick is true. Nothing here clears mApiType, so every later event with
        // isEventClick true replays the last stored id.
        if (isEventClick && mApiType == "otherUserProfile") {

            // The replay stores the same id again, and if it also fails, mApiType is set to the
            // same value, so the request can be replayed once more.
            getOtherUserProfile(id)
        }
    }
}
