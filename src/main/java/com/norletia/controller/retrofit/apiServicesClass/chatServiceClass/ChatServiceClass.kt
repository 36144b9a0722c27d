/*
 * Loads and sends group posts, replies and one-to-one messages, and uploads pictures for them,
 * with each call carrying a bearer header built from the token in shared preferences. List
 * requests go through enqueueList, which turns a reply into a page and a next-page flag for the
 * ChatListListener; sends go through enqueueSend to the SendChatListener; uploads report the
 * stored file name to the UploadMediaListener. Listeners must be set through the get...Listener
 * setters before a reply arrives, or the result is dropped. On a transport failure each path hands
 * onApiFailure a lambda that repeats the exact call, and getNetworkListener runs it once when the
 * user presses retry.
 */
package com.norletia.controller.retrofit.apiServicesClass.chatServiceClass

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import com.norletia.controller.interfaces.chatListeners.ChatListListener
import com.norletia.controller.interfaces.chatListeners.SendChatListener
import com.norletia.controller.interfaces.chatListeners.UploadMediaListener
import com.norletia.controller.interfaces.networkListener.NetworkListener
import com.norletia.controller.retrofit.parametersConstants.ApiParameters
import com.norletia.controller.retrofit.retrofitClientUtils.ApiUtils
import com.norletia.controller.retrofit.retrofitInterface.ApiServiceInterface
import com.norletia.controller.retrofit.retrofitModel.chat.ChatDataItem
import com.norletia.controller.retrofit.retrofitModel.chat.ChatListResponse
import com.norletia.controller.retrofit.retrofitModel.chat.SendChatResponse
import com.norletia.controller.retrofit.retrofitModel.chat.UploadMediaResponse
import com.norletia.controller.sharedPreferences.PrefData
import com.norletia.controller.utils.NetworkConnectionUtil
import com.norletia.controller.utils.Utils
import com.norletia.view.dialogs.dialogCameraGallery
import java.io.ByteArrayOutputStream
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.toRequestBody
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Runs the chat requests (group posts, replies, one-to-one messages, picture upload) for one
 * Activity. Retrofit answers on its own threads, so every listener is called on the UI thread.
 */
class ChatServiceClass(val mActivity: Activity) : NetworkListener {
    /**
     * Taken from ApiUtils.apiService in init; every call goes through it with ?., so a null
     * service sends nothing and no listener is called.
     */
    private var mApiServiceInterface: ApiServiceInterface? = null
    /**
     * One listener serves group posts, replies and one-to-one lists alike, so a page arriving here
     * does not say which of the three lists it belongs to.
     */
    private var mChatListListener: ChatListListener? = null
    private var mSendChatListener: SendChatListener? = null
    private var mUploadMediaListener: UploadMediaListener? = null
    /**
     * The request that failed last; the no-internet dialog's retry button sends it again.
     */
    private var mRetryApi: (() -> Unit)? = null

    /**
     * Passes this instance to NetworkConnectionUtil, which calls getNetworkListener back from its
     * no-internet dialog.
     */
    init {
        mApiServiceInterface = ApiUtils.apiService
        NetworkConnectionUtil.getNetworkListener(this)
    }

    //GET GROUP POSTS API
    fun getGroupPostsApi(limit: String, page: String) {
        // The trailing lambda repeats this same call with the same limit and page; it is stored
        // only if the request fails in transport.
        enqueueList(mApiServiceInterface?.getGroupPostsApi(bearer(), limit, page)) {
            getGroupPostsApi(limit, page)
        }
    }

    //SEND GROUP POST API
    fun sendGroupPostApi(message: String, type: String, attachment: String) {
        enqueueSend(mApiServiceInterface?.sendGroupPostApi(bearer(), message, type, attachment)) {
            sendGroupPostApi(message, type, attachment)
        }
    }

    //GET REPLIES OF A POST API
    fun getChatRepliesApi(id: String, limit: String, page: String) {
        enqueueList(mApiServiceInterface?.getChatRepliesApi(bearer(), id, limit, page)) {
            getChatRepliesApi(id, limit, page)
        }
    }

    //SEND REPLY API
    fun sendChatReplyApi(id: String, message: String, type: String, attachment: String) {
        enqueueSend(mApiServiceInterface?.sendChatReplyApi(bearer(), id, message, type, attachment)) {
            sendChatReplyApi(id, message, type, attachment)
        }
    }

    //GET ONE TO ONE CONVERSATION API
    fun getOneToOneChatApi(receiverId: String, limit: String, page: String) {
        enqueueList(mApiServiceInterface?.getOneToOneChatApi(bearer(), receiverId, limit, page)) {
            getOneToOneChatApi(receiverId, limit, page)
        }
    }

    //SEND ONE TO ONE MESSAGE API
    fun sendOneToOneChatApi(receiverId: String, message: String, type: String, attachment: String) {
        enqueueSend(mApiServiceInterface?.sendOneToOneChatApi(bearer(), receiverId, message, type, attachment)) {
            sendOneToOneChatApi(receiverId, message, type, attachment)
        }
    }

    //UPLOAD CHAT MEDIA API
    fun getUploadMediaApi(mBitmap: Bitmap) {
        // Encodes the bitmap as JPEG at quality 90 in memory, so the whole picture is held as one
        // byte array before the upload starts.
        val bos = ByteArrayOutputStream()
        mBitmap.compress(Bitmap.CompressFormat.JPEG, 90, bos)
        val bArray = bos.toByteArray()
        // Wraps the bytes as a multipart part named by UPLOADED_FILE_CHAT, with the current epoch
        // milliseconds plus .jpg as file name and image/jpg as media type; a retry builds a new
        // name.
        val media = MultipartBody.Part.createFormData(
            ApiParameters.UPLOADED_FILE_CHAT,
            System.currentTimeMillis().toString() + ".jpg",
            bArray.toRequestBody("image/jpg".toMediaTypeOrNull())
        )
        // The retry lambda re-encodes from the same Bitmap object, so the caller has to keep that
        // bitmap usable until the upload succeeds.
        mApiServiceInterface?.uploadChatMediaApi(bearer(), media)
            ?.enqueue(object : Callback<UploadMediaResponse> {
                override fun onResponse(
                    call: Call<UploadMediaResponse>,
                    response: Response<UploadMediaResponse>
                ) {
                    // response.body() is null for an HTTP error status, which lands in the error
                    // branch with the fallback toast text.
                    val body = response.body()
                    val mMedia = body?.data?.media
                    mActivity.runOnUiThread {
                        // All four checks must pass: body present, code 200, status true and a
                        // media name; e.g. code 200 with status false toasts the server's message.
                        // Only the error branch hides the progress dialog; on success it stays up
                        // for the listener's next step.
                        if (body != null && body.code == 200 && body.status == true && mMedia != null) {
                            mUploadMediaListener?.getUploadMediaListener(mMedia)
                        } else {
                            Utils.hideProgressDialog()
                            Utils.showToast(mActivity, body?.message ?: "Server error.")
                        }
                    }
                }

                override fun onFailure(call: Call<UploadMediaResponse>, t: Throwable) {
                    onApiFailure(call) { getUploadMediaApi(mBitmap) }
                }
            })
    }

    /**
     * Decodes the picture that dialogCameraGallery's camera (request 1) or gallery (request 2)
     * returned; null for any other request or an unreadable picture.
     */
    fun getPickedBitmap(requestCode: Int, data: Intent?, mCameraGallery: dialogCameraGallery?): Bitmap? {
        // Request code 1 takes the URI the dialog stored for the camera shot and 2 the URI in the
        // result Intent; e.g. code 3, or a null URI for 1 or 2, returns null before any decoding.
        val uri = when (requestCode) {
            1 -> mCameraGallery?.mCapturedImageURI
            2 -> data?.data
            else -> null
        } ?: return null
        return try {
            // use closes the stream after decoding; decodeStream gives null for data it cannot
            // read, a null stream gives null, and exceptions from opening are caught below and
            // give null as well.
            mActivity.contentResolver.openInputStream(uri)?.use { BitmapFactory.decodeStream(it) }
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

    /**
     * Reads the stored token on every call, so a token saved after this object was built is still
     * sent.
     */
    private fun bearer(): String {
        val bearerToken = PrefData.getStringPrefs(mActivity, "key_bearer_token", "")
        return "Bearer $bearerToken"
    }

    /**
     * Shared by the three list loaders; retry is the lambda the caller built to repeat its own
     * request on a transport failure.
     */
    private fun enqueueList(call: Call<ChatListResponse>?, retry: () -> Unit) {
        call?.enqueue(object : Callback<ChatListResponse> {
            override fun onResponse(call: Call<ChatListResponse>, response: Response<ChatListResponse>) {
                val body = response.body()
                // An error gives an empty page with no next page, so the caller stops paging.
                val mList: ArrayList<ChatDataItem> = ArrayList()
                var isNextPage = false
                // Only code 200 with status true fills the page; e.g. 10 entries and a non-null
                // nextPageUrl give (10 entries, true), the last page with nextPageUrl null gives
                // (entries, false), and any error gives (empty, false).
                if (body != null && body.code == 200 && body.status == true) {
                    body.data?.data?.let { mList.addAll(it) }
                    isNextPage = body.data?.nextPageUrl != null
                }
                mActivity.runOnUiThread {
                    mChatListListener?.getChatListListener(mList, isNextPage)
                }
            }

            override fun onFailure(call: Call<ChatListResponse>, t: Throwable) {
                onApiFailure(call, retry)
            }
        })
    }

    /**
     * Shared by the three senders; every server reply hides the progress dialog, success or not,
     * before the stored item goes to the listener or the message is toasted.
     */
    private fun enqueueSend(call: Call<SendChatResponse>?, retry: () -> Unit) {
        call?.enqueue(object : Callback<SendChatResponse> {
            override fun onResponse(call: Call<SendChatResponse>, response: Response<SendChatResponse>) {
                val body = response.body()
                val mChat = body?.data
                mActivity.runOnUiThread {
                    Utils.hideProgressDialog()
                    if (body != null && body.code == 200 && body.status == true && mChat != null) {
                        mSendChatListener?.getSendChatListener(mChat)
                    } else {
                        Utils.showToast(mActivity, body?.message ?: "Server error.")
                    }
                }
            }

            override fun onFailure(call: Call<SendChatResponse>, t: Throwable) {
                onApiFailure(call, retry)
            }
        })
    }

    /**
     * Any failure is kept for the no-internet dialog's retry, so a request is never repeated unasked.
     */
    private fun onApiFailure(call: Call<*>, retry: () -> Unit) {
        // Cancels the failed call, hides the progress dialog and stores the retry before the
        // dialog is shown, so a retry press finds the request that failed most recently; a later
        // failure replaces an earlier one.
        call.cancel()
        mActivity.runOnUiThread {
            Utils.hideProgressDialog()
        }
        mRetryApi = retry
        mActivity.runOnUiThread {
            NetworkConnectionUtil.showInternetDialog(mActivity, false, true)
        }
    }

    /**
     * These setters are named get... but each replaces the previous listener; passing null stops
     * delivery of that result.
     */
    fun getChatListListener(mChatListListener: ChatListListener?) {
        this.mChatListListener = mChatListListener
    }

    fun getSendChatListener(mSendChatListener: SendChatListener?) {
        this.mSendChatListener = mSendChatListener
    }

    fun getUploadMediaListener(mUploadMediaListener: UploadMediaListener?) {
        this.mUploadMediaListener = mUploadMediaListener
    }

    /**
     * Clears mRetryApi before running it, so a second press does nothing and a retry that fails
     * again can store its own lambda without being wiped; a call with isEventClick false leaves
     * the stored retry in place.
     */
    override fun getNetworkListener(isEventClick: Boolean) {
        val retry = mRetryApi
        if (isEventClick && retry != null) {
            mRetryApi = null
            retry()
        }
    }
}
