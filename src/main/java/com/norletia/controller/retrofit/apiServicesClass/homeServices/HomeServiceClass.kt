/*
 * Sends the home-screen Retrofit requests for one Activity and turns each answer into app models
 * for a listener, or into preferences for the two configuration calls. Most request methods read
 * the bearer token from preferences, store their arguments in shared fields and enqueue a call;
 * the callback checks the response code and status before copying any data. Listeners are set
 * through the get...Listener setters and are read only when a response arrives. Every failure
 * records a request name and shows the connection dialog, and getNetworkListener later maps that
 * name back to its method and repeats it with the stored arguments.
 */
package com.norletia.controller.retrofit.apiServicesClass.homeServices

import android.app.Activity
import android.util.Log
import com.norletia.R
import com.norletia.controller.interfaces.homeListeners.HelpFulDesk.HelpDeskNumber
import com.norletia.controller.interfaces.homeListeners.HomeListener
import com.norletia.controller.interfaces.homeListeners.alphaLinks.GetAlphaListListener
import com.norletia.controller.interfaces.homeListeners.directory.GetDirectoryListListener
import com.norletia.controller.interfaces.homeListeners.document.DocumentIdListener
import com.norletia.controller.interfaces.homeListeners.document.DocumentListener
import com.norletia.controller.interfaces.homeListeners.eventListener.IsEventAttendedListener
import com.norletia.controller.interfaces.homeListeners.messageAlert.MessageAlertListener
import com.norletia.controller.interfaces.homeListeners.newsListListener.NewsDetailListener
import com.norletia.controller.interfaces.homeListeners.newsListListener.NewsListListener
import com.norletia.controller.interfaces.homeListeners.photos.PhotosListener
import com.norletia.controller.interfaces.homeListeners.socialLinkListener.GetSocialLinkListener
import com.norletia.controller.interfaces.networkListener.NetworkListener
import com.norletia.controller.retrofit.retrofitClientUtils.ApiUtils
import com.norletia.controller.retrofit.retrofitInterface.ApiServiceInterface
import com.norletia.controller.retrofit.retrofitModel.configuration.ConfigurationResponse
import com.norletia.controller.retrofit.retrofitModel.configuration.ownerConfiguration.OwnerConfigurationResponse
import com.norletia.controller.retrofit.retrofitModel.directory.DirectoryResponse
import com.norletia.controller.retrofit.retrofitModel.documents.DocumentListResponse
import com.norletia.controller.retrofit.retrofitModel.documents.documentById.DocumentIdResponse
import com.norletia.controller.retrofit.retrofitModel.eventAttended.EventAttendedResponse
import com.norletia.controller.retrofit.retrofitModel.homeScreen.alphaLink.AlphaLinkResponse
import com.norletia.controller.retrofit.retrofitModel.homeScreen.homeResponse.HomeResponse
import com.norletia.controller.retrofit.retrofitModel.login.HelpFulData
import com.norletia.controller.retrofit.retrofitModel.login.HelpFulResponse
import com.norletia.controller.retrofit.retrofitModel.login.User
import com.norletia.controller.retrofit.retrofitModel.messageAlert.messageDetail.MessageDetailResponse
import com.norletia.controller.retrofit.retrofitModel.messageAlert.messageList.MessageListResponse
import com.norletia.controller.retrofit.retrofitModel.newsTicker.NewsTickerResponse
import com.norletia.controller.retrofit.retrofitModel.newsTicker.newsTickerDetail.NewsDetailResponse
import com.norletia.controller.retrofit.retrofitModel.photos.DataItem
import com.norletia.controller.retrofit.retrofitModel.photos.PhotosResponse
import com.norletia.controller.retrofit.retrofitModel.socialLinks.SocialLinksResponse
import com.norletia.controller.sharedPreferences.PrefData
import com.norletia.controller.utils.NetworkConnectionUtil
import com.norletia.controller.utils.Utils
import com.norletia.model.homeModel.alphaLinkModel.AlphaLinkModel
import com.norletia.model.homeModel.configurationModel.ConfigurationModel
import com.norletia.model.homeModel.configurationModel.OwnerConfigurationModel
import com.norletia.model.homeModel.directoryModel.DirectoryModel
import com.norletia.model.homeModel.documentModel.DocumentIdModel
import com.norletia.model.homeModel.documentModel.DocumentModel
import com.norletia.model.homeModel.messageModel.MessageAlertModel
import com.norletia.model.homeModel.newsModel.NewsListModel
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Runs the home-screen API calls for one Activity and hands each result to the listener registered
 * for that kind of data. It registers itself for network callbacks so a request that failed can be
 * sent again once the user acts on the connection dialog.
 */
class HomeServiceClass(val mActivity: Activity) : NetworkListener {
    /**
     * Service used by every request method except getOwnerConfigurationApi. It is assigned once in
     * init and always called through ?., so if it were null each request method would return
     * without sending anything and without reaching a listener.
     */
    private var mApiServiceInterface: ApiServiceInterface? = null
    /**
     * Second service, used only by getOwnerConfigurationApi. That call sends no bearer token and
     * takes no arguments, so its retry needs none of the stored paging or id fields.
     */
    private var mOwnerApiServiceInterface: ApiServiceInterface? = null
    /**
     * Each listener field stays null until its setter runs. Callbacks reach listeners only through
     * ?. or a null check, so a response that arrives while the matching field is null is dropped
     * silently. Only the most recent listener per type is kept, because a setter replaces the
     * reference.
     */
    private var mHomeListener: HomeListener? = null
    /**
     * Shared by getDocumentApi and getDocumentCategories: both deliver through this one listener
     * with the same argument shape. The listener can tell the two apart only by knowing which
     * request its caller made.
     */
    private var mDocumentListener: DocumentListener? = null
    private var mGetAlphaListListener: GetAlphaListListener? = null
    private var mGetDirectoryListListener: GetDirectoryListListener? = null
    /**
     * Receives results from both getMessageAlertApi (a page of alerts) and getMessageDetailApi (a
     * one-element list), through the same getMessageAlertListener method.
     */
    private var mMessageAlertListener: MessageAlertListener? = null
    private var mDocumentIdListener: DocumentIdListener? = null
    private var mNewsListListener: NewsListListener? = null
    private var mNewsDetailListener: NewsDetailListener? = null
    private var mIsEventAttendedListener: IsEventAttendedListener? = null
    private var mGetSocialLinkListener: GetSocialLinkListener? = null
    private var mPhotosListener: PhotosListener? = null
    /**
     * Set by getHomeHelpNumber and used only by getHelpfulNumber.
     */
    private var mHelpFulNumber: HelpDeskNumber? = null
    /**
     * Name of the last request that failed. getNetworkListener matches on it, so
     * each value set in an onFailure branch must equal one of the names in that when block.
     */
    private var mApiType: String = ""
    /**
     * mLimit, mPage and mSearch hold the arguments of the most recent paged request of any kind,
     * not one set per request type. Example: getAlphaLinksApi("10", "2", "a") fails, then
     * getPhotosApi("20", "1") is called; mLimit is now "20" and mPage "1", while mSearch stays
     * "a". If the photos call succeeds, mApiType is still "alphaLink", so a retry sends ("20",
     * "1", "a").
     */
    private var mLimit: String = ""
    private var mPage: String = ""
    private var mSearch: String = ""
    /**
     * Id of the latest id-based request. It is written by getDocumentApi, getDocumentById,
     * getMessageDetailApi, getNewsTickerDetailApi and getIsEventAttended before they enqueue, so
     * that the retry branch for each can pass it back in.
     */
    private var mId: String = ""

    /**
     * Runs once per instance. Both services are assigned before this instance is handed to
     * NetworkConnectionUtil.getNetworkListener, so they are already set whenever that utility can
     * call back into getNetworkListener.
     */
    init {
        mApiServiceInterface = ApiUtils.apiService
        mOwnerApiServiceInterface = ApiUtils.getChapterOwnerService()
        NetworkConnectionUtil.getNetworkListener(this)
    }

    //GET CONFIGURATION API HOME
    fun getConfigurationApi() {
        // The token is read from preferences on every call rather than kept in a field, so a retry
        // uses whatever token is stored at that moment. It is sent as the text "Bearer " followed
        // by the token.
        val bearerToken = PrefData.getStringPrefs(mActivity, "key_bearer_token", "")
        // enqueue returns at once and runs the request asynchronously. Retrofit then calls exactly
        // one of onResponse or onFailure on the callback object below.
        mApiServiceInterface?.getConfigurationApi("Bearer $bearerToken")
            ?.enqueue(object : Callback<ConfigurationResponse> {
                override fun onResponse(
                    call: Call<ConfigurationResponse>,
                    response: Response<ConfigurationResponse>
                ) {
                    // Retrofit returns a null body when the HTTP status is not in the 2xx range.
                    // In that case, and when code or status do not match, this method stores
                    // nothing and tells no one.
                    val body = response.body()
                    if (body != null) {
                        // The server's own code field must be 200 and status must be true;
                        // comparing with == true also counts a null status as failure. Example:
                        // HTTP 200 with code 200 and status false leaves the stored configuration
                        // as it was.
                        if (body.code == 200 && body.status == true) {
                            // Only privacyPolicy, tnc, voting, about and torch are copied. No
                            // listener is called, so other code sees this result only by reading
                            // the model saved under key_configuration_model.
                            val data = ConfigurationModel()
                            data.privacyPolicy = body.data?.privacyPolicy
                            data.tnc = body.data?.tnc
                            data.voting = body.data?.voting
                            data.about = body.data?.about
                            data.torch = body.data?.torch
                            PrefData.setConfigurationModel(
                                mActivity,
                                "key_configuration_model",
                                data
                            )
                        }
                    }
                }

                // Retrofit calls onFailure for network or I/O errors and for exceptions while
                // creating the request or reading the response. HTTP error statuses do not land
                // here; they arrive in onResponse with a null body.
                override fun onFailure(call: Call<ConfigurationResponse>, t: Throwable) {
                    // Marks this failed call as canceled. A retry never reuses it:
                    // getNetworkListener calls the request method again, and that builds and
                    // enqueues a fresh Call.
                    call.cancel()
                    // Hides any progress dialog before showing the connection prompt, so the screen
                    // is not left behind a spinner.
                    mActivity.runOnUiThread {
                        Utils.hideProgressDialog()
                    }
                    // Any failure stores the request name and shows the dialog; the re-send then
                    // comes through getNetworkListener.
                    mApiType = "configurationApi"
                    // runOnUiThread runs the block at once when already on the UI thread, and
                    // otherwise queues it after the earlier posted block. Either way, hiding the
                    // progress dialog happens before the connection dialog is shown.
                    mActivity.runOnUiThread {
                        NetworkConnectionUtil.showInternetDialog(
                            mActivity,
                            false,
                            true
                        )
                    }

                }

            })
    }

    //GET OWNER CONFIGURATION API
    fun getOwnerConfigurationApi() {
        // Uses the owner service with no token. On code 200 and status true only helpline is
        // copied, and the model is saved under key_owner_configuration_model; no listener is
        // involved.
        mOwnerApiServiceInterface?.getOwnerConfigurationApi()
            ?.enqueue(object : Callback<OwnerConfigurationResponse> {
                override fun onResponse(
                    call: Call<OwnerConfigurationResponse>,
                    response: Response<OwnerConfigurationResponse>
                ) {
                    val body = response.body()
                    if (body != null) {
                        if (body.code == 200 && body.status == true) {
                            val data = OwnerConfigurationModel()
                            data.helpline = body.data?.helpline
                            PrefData.setOwnerConfigurationModel(
                                mActivity,
                                "key_owner_configuration_model",
                                data
                            )
                        }
                    }
                }

                override fun onFailure(call: Call<OwnerConfigurationResponse>, t: Throwable) {
                    call.cancel()
                    mActivity.runOnUiThread {
                        Utils.hideProgressDialog()
                    }
                    mApiType = "ownerConfigurationApi"
                    mActivity.runOnUiThread {
                        NetworkConnectionUtil.showInternetDialog(
                            mActivity,
                            false,
                            true
                        )
                    }

                }

            })
    }


    //GET HOME API
    fun getHomeApi() {
        val bearerToken = PrefData.getStringPrefs(mActivity, "key_bearer_token", "")
        // On success the user data goes only to mHomeListener and is not saved anywhere by this
        // method.
        mApiServiceInterface?.getHomeApi("Bearer $bearerToken")
            ?.enqueue(object : Callback<HomeResponse> {
                override fun onResponse(
                    call: Call<HomeResponse>,
                    response: Response<HomeResponse>
                ) {
                    val body = response.body()
                    if (body != null) {
                        if (body.code == 200 && body.status == true) {
                            // The home payload is flattened into a User field by field. Every read
                            // goes through body.data?, so a success response with no data still
                            // yields a User, with each copied field null.
                            val homeData: User = User()
                            homeData.role = body.data?.role
                            homeData.dob = body.data?.dob
                            homeData.createdAt = body.data?.createdAt
                            homeData.email = body.data?.email
                            homeData.id = body.data?.id
                            homeData.emailVerifiedAt = body.data?.emailVerifiedAt
                            homeData.mobile = body.data?.mobile
                            homeData.profileImage = body.data?.profileImage
                            homeData.updatedAt = body.data?.updatedAt
                            homeData.status = body.data?.status
                            // isLogin and isNotify are turned into text. With the safe call, a
                            // missing data object or value becomes the four-letter string "null"
                            // rather than a Kotlin null.
                            homeData.isLogin = body.data?.isLogin.toString()
                            homeData.isNotify = body.data?.isNotify.toString()
                            homeData.firstName = body.data?.firstName
                            homeData.lastName = body.data?.lastName
                            homeData.address = body.data?.address
                            homeData.description = body.data?.description
                            homeData.alphaId = body.data?.alphaId
                            homeData.website = body.data?.website
                            homeData.city = body.data?.city
                            homeData.state = body.data?.state
                            homeData.lifetimeNumber = body.data?.lifetimeNumber
                            // With no HomeListener set, a successful response is discarded. A
                            // non-success code or a null body calls nothing at all, so the caller
                            // is not told about those outcomes.
                            if (mHomeListener != null) {
                                mHomeListener?.getHomeListener(homeData)
                            }
                        }
                    }
                }

                override fun onFailure(call: Call<HomeResponse>, t: Throwable) {
                    call.cancel()
                    mActivity.runOnUiThread {
                        Utils.hideProgressDialog()
                    }
                    mApiType = "home"
                    mActivity.runOnUiThread {
                        NetworkConnectionUtil.showInternetDialog(
                            mActivity,
                            false,
                            true
                        )
                    }
                }

            })
    }

    //GET DIRECTORIES LIST
    fun getDirectoriesList(limit: String, page: String, mSearch: String) {
        // The arguments are saved before the request is sent, so that the "directoryList" retry
        // branch can rebuild the same request.
        mLimit = limit
        mPage = page
        // The parameter is also named mSearch and shadows the field, so this. is required. Without
        // it the assignment would target the read-only parameter and would not compile.
        this.mSearch = mSearch
        val bearerToken = PrefData.getStringPrefs(mActivity, "key_bearer_token", "")
        mApiServiceInterface?.getDirectoriesApi("Bearer $bearerToken", limit, page, mSearch)
            ?.enqueue(object : Callback<DirectoryResponse> {
                override fun onResponse(
                    call: Call<DirectoryResponse>,
                    response: Response<DirectoryResponse>
                ) {
                    val body = response.body()
                    if (body != null) {
                        if (body.code == 200 && body.status == true) {
                            val mDirectoryList: ArrayList<DirectoryModel> = ArrayList()
                            // Each server item becomes a DirectoryModel, added in the order the
                            // server returned them. is_exist is filled from isExist.toString(), so
                            // a missing value becomes the string "null".
                            for (i in body.data?.data?.indices!!) {
                                val data = body.data?.data?.get(i)
                                val modelData = DirectoryModel()
                                modelData.createdAt = data?.createdAt
                                modelData.id = data?.id
                                modelData.name = data?.name
                                modelData.updatedAt = data?.updatedAt
                                modelData.description = data?.description
                                modelData.dob = data?.dob
                                modelData.email = data?.email
                                modelData.image = data?.image
                                modelData.location = data?.location
                                modelData.phone = data?.phone
                                modelData.website = data?.website
                                modelData.city = data?.city
                                modelData.state = data?.state
                                modelData.website = data?.website
                                modelData.website_pre = data?.websitePre
                                modelData.is_exist = data?.isExist.toString()
                                mDirectoryList.add(modelData)
                            }
                            // The boolean is true exactly when the response carries no
                            // nextPageUrl. Example: a page whose nextPageUrl is set gives (list,
                            // false); a page whose nextPageUrl is null gives (list, true).
                            if (body.data?.nextPageUrl == null) {
                                mGetDirectoryListListener?.getDirectoryList(mDirectoryList, true)
                            } else {
                                mGetDirectoryListListener?.getDirectoryList(mDirectoryList, false)
                            }
                        } else {
                            // A non-success code and a null body both deliver an empty list with
                            // true. By these arguments the listener sees an error the same way as
                            // an empty page with no next page.
                            val mList: ArrayList<DirectoryModel> = ArrayList()
                            mGetDirectoryListListener?.getDirectoryList(mList, true)
                        }
                    } else {
                        val mList: ArrayList<DirectoryModel> = ArrayList()
                        mGetDirectoryListListener?.getDirectoryList(mList, true)
                    }
                }

                override fun onFailure(call: Call<DirectoryResponse>, t: Throwable) {
                    call.cancel()
                    mActivity.runOnUiThread {
                        Utils.hideProgressDialog()
                    }
                    mApiType = "directoryList"
                    mActivity.runOnUiThread {
                        NetworkConnectionUtil.showInternetDialog(
                            mActivity,
                            false,
                            true
                        )
                    }
                }

            })
    }

    //GET ALPHA LINKS API
    fun getAlphaLinksApi(limit: String, page: String, search: String) {
        mLimit = limit
        mPage = page
        // No this. is needed here because the parameter is named search, not mSearch.
        mSearch = search
        val bearerToken = PrefData.getStringPrefs(mActivity, "key_bearer_token", "")
        mApiServiceInterface?.getAlphaApi("Bearer $bearerToken", limit, page, search)
            ?.enqueue(object : Callback<AlphaLinkResponse> {
                override fun onResponse(
                    call: Call<AlphaLinkResponse>,
                    response: Response<AlphaLinkResponse>
                ) {
                    val body = response.body()
                    if (body != null) {
                        if (body.code == 200 && body.status == true) {
                            // Each item keeps only createdAt, id, link, name and updatedAt. The
                            // list and its paging flag follow the same rules as the directory
                            // list: true only when nextPageUrl is null.
                            val mAlphaLinkList: ArrayList<AlphaLinkModel> = ArrayList()
                            for (i in body.data?.data?.indices!!) {
                                val data = body.data?.data?.get(i)
                                val modelData = AlphaLinkModel()
                                modelData.createdAt = data?.createdAt
                                modelData.id = data?.id
                                modelData.link = data?.link
                                modelData.name = data?.name
                                modelData.updatedAt = data?.updatedAt
                                mAlphaLinkList.add(modelData)
                            }
                            if (body.data?.nextPageUrl == null) {
                                mGetAlphaListListener?.getAlphaLinks(mAlphaLinkList, true)
                            } else {
                                mGetAlphaListListener?.getAlphaLinks(mAlphaLinkList, false)
                            }
                        } else {
                            // Same error handling as the directory list: an empty list with true
                            // for a non-success code, and again below for a null body.
                            val mAlphaLinkList: ArrayList<AlphaLinkModel> = ArrayList()
                            mGetAlphaListListener?.getAlphaLinks(mAlphaLinkList, true)
                        }
                    } else {
                        val mAlphaLinkList: ArrayList<AlphaLinkModel> = ArrayList()
                        mGetAlphaListListener?.getAlphaLinks(mAlphaLinkList, true)
                    }
                }

                override fun onFailure(call: Call<AlphaLinkResponse>, t: Throwable) {
                    call.cancel()
                    mActivity.runOnUiThread {
                        Utils.hideProgressDialog()
                    }
                    mApiType = "alphaLink"
                    mActivity.runOnUiThread {
                        NetworkConnectionUtil.showInternetDialog(
                            mActivity,
                            false,
                            true
                        )
                    }
                }

            })
    }

    //GET DOCUMENTS API
    fun getDocumentApi(limit: String, page: String, mSearch: String, mDociD: String) {
        // The document id is stored with the paging values so the retry can rebuild this
        // exact request.
        mId = mDociD
        mLimit = limit
        mPage = page
        this.mSearch = mSearch
        val bearerToken = PrefData.getStringPrefs(mActivity, "key_bearer_token", "")
        // Besides the paging arguments this sends mDociD, the value just stored in mId. The
        // "document" retry branch passes mId back as this argument.
        mApiServiceInterface?.getDocumentApi("Bearer $bearerToken", limit, page, mSearch, mDociD)
            ?.enqueue(object : Callback<DocumentListResponse> {
                override fun onResponse(
                    call: Call<DocumentListResponse>,
                    response: Response<DocumentListResponse>
                ) {
                    val body = response.body()
                    if (body != null) {
                        if (body.code == 200 && body.status == true) {
                            val mDocumentList: ArrayList<DocumentModel> = ArrayList()
                            // createdAt, id, file, name and documentCategoryId are copied into
                            // each DocumentModel.
                            for (i in body.data?.data?.indices!!) {
                                val data = body.data?.data?.get(i)
                                val modelData = DocumentModel()
                                modelData.createdAt = data?.createdAt
                                modelData.id = data?.id
                                modelData.file = data?.file
                                modelData.name = data?.name
                                modelData.documentCategoryId = data?.documentCategoryId
                                mDocumentList.add(modelData)
                            }
                            if (body.data?.nextPageUrl == null) {
                                // Unlike the directory and alpha callbacks, the document listener
                                // also receives a status text: "success" on these two branches and
                                // "error" on the two failure branches below.
                                mDocumentListener?.getDocumentListener(
                                    "success",
                                    mDocumentList,
                                    true
                                )
                            } else {
                                mDocumentListener?.getDocumentListener(
                                    "success",
                                    mDocumentList,
                                    false
                                )
                            }
                        } else {
                            // A non-success code sends "error" with an empty list and true. A null
                            // body below sends the same arguments.
                            val mDocumentList: ArrayList<DocumentModel> = ArrayList()
                            mDocumentListener?.getDocumentListener(
                                "error",
                                mDocumentList,
                                true
                            )
                        }
                    } else {
                        val mDocumentList: ArrayList<DocumentModel> = ArrayList()
                        mDocumentListener?.getDocumentListener("error", mDocumentList, true)
                    }
                }

                override fun onFailure(call: Call<DocumentListResponse>, t: Throwable) {
                    call.cancel()
                    mActivity.runOnUiThread {
                        Utils.hideProgressDialog()
                    }
                    mApiType = "document"
                    mActivity.runOnUiThread {
                        NetworkConnectionUtil.showInternetDialog(
                            mActivity,
                            false,
                            true
                        )
                    }
                }

            })
    }

    //GET DOCUMENTS CATEGORY API
    fun getDocumentCategories(limit: String, page: String, mSearch: String) {
        mLimit = limit
        mPage = page
        this.mSearch = mSearch
        val bearerToken = PrefData.getStringPrefs(mActivity, "key_bearer_token", "")
        // Calls getDocumentListApi with paging and search but no document id, yet reads the answer
        // as the same DocumentListResponse used by getDocumentApi.
        mApiServiceInterface?.getDocumentListApi("Bearer $bearerToken", limit, page, mSearch)
            ?.enqueue(object : Callback<DocumentListResponse> {
                override fun onResponse(
                    call: Call<DocumentListResponse>,
                    response: Response<DocumentListResponse>
                ) {
                    val body = response.body()
                    if (body != null) {
                        if (body.code == 200 && body.status == true) {
                            val mDocumentList: ArrayList<DocumentModel> = ArrayList()
                            for (i in body.data?.data?.indices!!) {
                                val data = body.data?.data?.get(i)
                                // Only createdAt, id and name are copied. file and
                                // documentCategoryId keep whatever a new DocumentModel starts
                                // with, unlike the models built in getDocumentApi.
                                val modelData = DocumentModel()
                                modelData.createdAt = data?.createdAt
                                modelData.id = data?.id
                                modelData.name = data?.name
                                mDocumentList.add(modelData)
                            }
                            if (body.data?.nextPageUrl == null) {
                                mDocumentListener?.getDocumentListener(
                                    "success",
                                    mDocumentList,
                                    true
                                )
                            } else {
                                mDocumentListener?.getDocumentListener(
                                    "success",
                                    mDocumentList,
                                    false
                                )
                            }
                        } else {
                            val mDocumentList: ArrayList<DocumentModel> = ArrayList()
                            mDocumentListener?.getDocumentListener(
                                "error",
                                mDocumentList,
                                true
                            )
                            }
                    } else {
                        val mDocumentList: ArrayList<DocumentModel> = ArrayList()
                        mDocumentListener?.getDocumentListener("error", mDocumentList, true)
                    }
                }

                override fun onFailure(call: Call<DocumentListResponse>, t: Throwable) {
                    call.cancel()
                    mActivity.runOnUiThread {
                        Utils.hideProgressDialog()
                    }
                    mApiType = "documentCategory"
                    mActivity.runOnUiThread {
                        NetworkConnectionUtil.showInternetDialog(
                            mActivity,
                            false,
                            true
                        )
                    }
                }

            })
    }

    //GET DOCUMENTS LIST BY ID API
    fun getDocumentById(id: String) {
        // Stored so the "documentById" retry branch can pass the same id back.
        mId = id
        val bearerToken = PrefData.getStringPrefs(mActivity, "key_bearer_token", "")
        mApiServiceInterface?.getDocumentByIDApi("Bearer $bearerToken", id)
            ?.enqueue(object : Callback<DocumentIdResponse> {
                override fun onResponse(
                    call: Call<DocumentIdResponse>,
                    response: Response<DocumentIdResponse>
                ) {
                    val body = response.body()
                    if (body != null) {
                        // On success one DocumentIdModel goes to the listener with "success". A
                        // non-success code or a null body calls no listener, whereas the paged
                        // document calls report "error" in those cases.
                        if (body.code == 200 && body.status == true) {
                            val data = body.data
                            val modelData = DocumentIdModel()
                            modelData.createdAt = data?.createdAt
                            modelData.id = data?.id
                            modelData.name = data?.name
                            modelData.file = data?.file
                            modelData.type = data?.type
                            modelData.documentCategoryId = data?.documentCategoryId
                            mDocumentIdListener?.getDocumentListener("success", modelData)

                        }
                    }
                }

                override fun onFailure(call: Call<DocumentIdResponse>, t: Throwable) {
                    call.cancel()
                    mActivity.runOnUiThread {
                        Utils.hideProgressDialog()
                    }
                    mApiType = "documentById"
                    mActivity.runOnUiThread {
                        NetworkConnectionUtil.showInternetDialog(
                            mActivity,
                            false,
                            true
                        )
                    }
                }

            })
    }


    //GET MESSAGE ALERTS LIST
    fun getMessageAlertApi(limit: String, page: String, search: String) {
        // The plain field names work here because the parameters are named differently from the
        // fields.
        mLimit = limit
        mPage = page
        mSearch = search
        val bearerToken = PrefData.getStringPrefs(mActivity, "key_bearer_token", "")
        mApiServiceInterface?.getMessageListApi("Bearer $bearerToken", limit, page, search)
            ?.enqueue(object : Callback<MessageListResponse> {
                override fun onResponse(
                    call: Call<MessageListResponse>,
                    response: Response<MessageListResponse>
                ) {
                    val body = response.body()
                    if (body != null) {
                        if (body.code == 200 && body.status == true) {
                            // Each alert keeps createdAt, id, details, name and image. roles is
                            // stored as its toString() form, so a missing value becomes "null".
                            val mMessageAlertList: ArrayList<MessageAlertModel> = ArrayList()
                            for (i in body.data?.data?.indices!!) {
                                val data = body.data?.data?.get(i)
                                val modelData = MessageAlertModel()
                                modelData.createdAt = data?.createdAt
                                modelData.id = data?.id
                                modelData.details = data?.details
                                modelData.name = data?.name
                                modelData.image = data?.image
                                modelData.roles = data?.roles.toString()
                                mMessageAlertList.add(modelData)
                            }
                            if (body.data?.nextPageUrl == null) {
                                mMessageAlertListener?.getMessageAlertListener("success", mMessageAlertList, true)
                            } else {
                                mMessageAlertListener?.getMessageAlertListener("success", mMessageAlertList, false)
                            }
                        } else {
                            // This error branch passes true, as the directory, alpha, document and
                            // helpful lists do; the news and photos lists pass false in the same
                            // case.
                            val mMessageAlertList: ArrayList<MessageAlertModel> = ArrayList()
                            mMessageAlertListener?.getMessageAlertListener("error", mMessageAlertList, true)
                            }
                    } else {
                        val mMessageAlertList: ArrayList<MessageAlertModel> = ArrayList()
                        mMessageAlertListener?.getMessageAlertListener("error", mMessageAlertList, true)
                    }
                }

                override fun onFailure(call: Call<MessageListResponse>, t: Throwable) {
                    call.cancel()
                    mActivity.runOnUiThread {
                        Utils.hideProgressDialog()
                    }
                    mApiType = "messageAlertList"
                    mActivity.runOnUiThread {
                        NetworkConnectionUtil.showInternetDialog(
                            mActivity, false, true)
                    }
                }

            })
    }

    //GET MESSAGE ALERTS DETAILS
    fun getMessageDetailApi(id: String) {
        // Stored for the "messageDetail" retry branch; the request itself uses the id parameter.
        mId = id
        val bearerToken = PrefData.getStringPrefs(mActivity, "key_bearer_token", "")
        mApiServiceInterface?.getMessageDetailApi("Bearer $bearerToken", id)
            ?.enqueue(object : Callback<MessageDetailResponse> {
                override fun onResponse(
                    call: Call<MessageDetailResponse>,
                    response: Response<MessageDetailResponse>
                ) {
                    val body = response.body()
                    // The list is created before the checks, so every branch sends the same list:
                    // one element on success, empty otherwise. The paging flag is always false
                    // here, and the status text is the only sign of error.
                    val mMessageAlertList: ArrayList<MessageAlertModel> = ArrayList()
                    if (body != null) {
                        if (body.code == 200 && body.status == true) {
                            val data = body.data
                            val modelData = MessageAlertModel()
                            modelData.createdAt = data?.createdAt
                            modelData.id = data?.id
                            modelData.details = data?.details
                            modelData.name = data?.name
                            modelData.image = data?.image
                            modelData.roles = data?.roles.toString()
                            mMessageAlertList.add(modelData)
                            // The detail reaches the listener through the same method as the alert
                            // list, wrapped as a list of size one.
                            mMessageAlertListener?.getMessageAlertListener("success", mMessageAlertList, false)
                        }
                        else {
                            mMessageAlertListener?.getMessageAlertListener("error", mMessageAlertList, false)
                            }
                    } else {
                        mMessageAlertListener?.getMessageAlertListener("error", mMessageAlertList, false)
                    }
                }

                override fun onFailure(call: Call<MessageDetailResponse>, t: Throwable) {
                    call.cancel()
                    mActivity.runOnUiThread {
                        Utils.hideProgressDialog()
                    }
                    mApiType = "messageDetail"
                    mActivity.runOnUiThread {
                        NetworkConnectionUtil.showInternetDialog(
                            mActivity,
                            false,
                            true
                        )
                    }
                }

            })
    }


    //GET NEW TICKER API
    fun getNewTickerApi(limit: String, page: String, mSearch: String) {
        mLimit = limit
        mPage = page
        // this. is needed again because the parameter shadows the mSearch field.
        this.mSearch = mSearch
        val bearerToken = PrefData.getStringPrefs(mActivity, "key_bearer_token", "")
        mApiServiceInterface?.getNewsTickerListApi("Bearer $bearerToken", limit, page, mSearch)
            ?.enqueue(object : Callback<NewsTickerResponse> {
                override fun onResponse(
                    call: Call<NewsTickerResponse>,
                    response: Response<NewsTickerResponse>
                ) {
                    val body = response.body()
                    // Created before the checks and passed on every branch, so the error branches
                    // here send an empty list with false. That flag is the reverse of the one the
                    // directory, alpha, document, message and helpful lists use for errors.
                    val mNewsList: ArrayList<NewsListModel> = ArrayList()
                    if (body != null) {
                        if (body.code == 200 && body.status == true) {
                            for (i in body.data?.data?.indices!!) {
                                val data = body.data?.data?.get(i)
                                val modelData = NewsListModel()
                                modelData.createdAt = data?.createdAt
                                modelData.id = data?.id
                                modelData.description = data?.description
                                modelData.name = data?.name
                                modelData.image = data?.image
                                modelData.date = data?.date
                                // fromTime and toTime are stored as toString() text, so a missing
                                // value becomes "null".
                                modelData.fromTime = data?.fromTime.toString()
                                modelData.toTime = data?.toTime.toString()
                                mNewsList.add(modelData)
                            }
                            if (body.data?.nextPageUrl == null) {
                                mNewsListListener?.getNewsListListener("success", mNewsList, true)
                            } else {
                                mNewsListListener?.getNewsListListener("success", mNewsList, false)
                                }
                        }
                        else {
                            mNewsListListener?.getNewsListListener("error", mNewsList, false)
                            }
                    } else {
                        mNewsListListener?.getNewsListListener("error", mNewsList, false)
                    }
                }

                override fun onFailure(call: Call<NewsTickerResponse>, t: Throwable) {
                    call.cancel()
                    mActivity.runOnUiThread {
                        Utils.hideProgressDialog()
                    }
                    mApiType = "newsTickerList"
                    mActivity.runOnUiThread {
                        NetworkConnectionUtil.showInternetDialog(
                            mActivity,
                            false,
                            true
                        )
                    }
                }

            })
    }

    //GET NEW TICKER DETAILS
    fun getNewsTickerDetailApi(id: String) {
        // Stored for the "newsTickerDetail" retry branch.
        mId = id
        val bearerToken = PrefData.getStringPrefs(mActivity, "key_bearer_token", "")
        mApiServiceInterface?.getNewsDetail("Bearer $bearerToken", id)
            ?.enqueue(object : Callback<NewsDetailResponse> {
                override fun onResponse(
                    call: Call<NewsDetailResponse>,
                    response: Response<NewsDetailResponse>
                ) {
                    val body = response.body()
                    // Built before the checks, so even on a non-success code or a null body the
                    // listener gets this object with "error". In those cases no response fields
                    // have been copied into it.
                    val mNewsDetail = NewsListModel()
                    if (body != null) {
                        if (body.code == 200 && body.status == true) {
                            val data = body.data
                            mNewsDetail.createdAt = data?.createdAt
                            mNewsDetail.id = data?.id
                            mNewsDetail.description = data?.description
                            mNewsDetail.name = data?.name
                            mNewsDetail.image = data?.image
                            mNewsDetail.date = data?.date
                            mNewsDetail.fromTime = data?.fromTime.toString()
                            mNewsDetail.toTime = data?.toTime.toString()
                            mNewsDetailListener?.getNewsDetailListener("success", mNewsDetail)
                        }
                        else {
                            mNewsDetailListener?.getNewsDetailListener("error", mNewsDetail)
                            }
                    } else {
                        mNewsDetailListener?.getNewsDetailListener("error", mNewsDetail)
                    }
                }

                override fun onFailure(call: Call<NewsDetailResponse>, t: Throwable) {
                    call.cancel()
                    mActivity.runOnUiThread {
                        Utils.hideProgressDialog()
                    }
                    mApiType = "newsTickerDetail"
                    mActivity.runOnUiThread {
                        NetworkConnectionUtil.showInternetDialog(
                            mActivity,
                            false,
                            true
                        )
                    }
                }

            })
    }

    //IS EVENT ATTENDED API
    fun getIsEventAttended(id: String) {
        // Stored for the "IsEventAttended" retry branch. The callback below uses the captured
        // parameter instead of the field.
        mId = id
        val bearerToken = PrefData.getStringPrefs(mActivity, "key_bearer_token", "")
        mApiServiceInterface?.getIsEventAttended("Bearer $bearerToken", id)
            ?.enqueue(object : Callback<EventAttendedResponse> {
                override fun onResponse(
                    call: Call<EventAttendedResponse>,
                    response: Response<EventAttendedResponse>
                ) {
                    val body = response.body()
                    if (body != null) {
                        // This endpoint counts as successful on code 201, not 200. Example: code
                        // 201 with status true passes data.message to isEventAttended; code 201
                        // with status false, or any other code, passes the first entry of
                        // error.errorMessage.message to error().
                        if (body.code == 201) {
                            if (body.status == true) {
                                val message = body.data?.message
                                if (mIsEventAttendedListener != null) {
                                    // The id passed on is this method's parameter captured by the
                                    // callback, so a later call that changes mId does not change
                                    // the id this response reports.
                                    mIsEventAttendedListener?.isEventAttended(message!!, id)
                                }
                            } else {
                                val message = body.error?.errorMessage?.message?.get(0)
                                // toString() on a missing message yields the text "null", which is
                                // what error() then receives.
                                mIsEventAttendedListener?.error(message.toString())
                            }
                        } else {
                            mIsEventAttendedListener?.error(body.error?.errorMessage?.message?.get(0).toString())
                        }
                    }
                    else {
                        // A null body, as for a non-2xx HTTP status, sends the
                        // oops_something_went_Wrong string resource, resolved through the
                        // Activity.
                        mIsEventAttendedListener?.error(mActivity.getString(R.string.oops_something_went_Wrong))
                        }
                }

                override fun onFailure(call: Call<EventAttendedResponse>, t: Throwable) {
                    call.cancel()
                    mActivity.runOnUiThread {
                        Utils.hideProgressDialog()
                    }
                    mApiType = "IsEventAttended"
                    mActivity.runOnUiThread {
                        NetworkConnectionUtil.showInternetDialog(
                            mActivity,
                            false,
                            true
                        )
                    }
                }

            })
    }

    //SOCIAL LINK API
    fun getSocialLinksApi() {
        val bearerToken = PrefData.getStringPrefs(mActivity, "key_bearer_token", "")
        mApiServiceInterface?.getSocialLinkApi("Bearer $bearerToken")
            ?.enqueue(object : Callback<SocialLinksResponse> {
                override fun onResponse(
                    call: Call<SocialLinksResponse>,
                    response: Response<SocialLinksResponse>
                ) {
                    val body = response.body()
                    if (body != null) {
                        // Only a success response is reported, and body.data goes to the listener
                        // as is, with no model copy. Every other outcome calls nothing.
                        if (body.code == 200 && body.status == true) {
                            if (mGetSocialLinkListener != null) {
                                mGetSocialLinkListener!!.getSocialLinkListener(
                                    "success",
                                    body.data!!
                                )
                            }
                        }
                    }
                }

                override fun onFailure(call: Call<SocialLinksResponse>, t: Throwable) {
                    call.cancel()
                    mActivity.runOnUiThread {
                        Utils.hideProgressDialog()
                    }
                    mApiType = "socialLink"
                    mActivity.runOnUiThread {
                        NetworkConnectionUtil.showInternetDialog(
                            mActivity,
                            false,
                            true
                        )
                    }
                }

            })
    }

    //GET PHOTOS API
    fun getPhotosApi(limit: String, page: String) {
        // Only limit and page are stored and sent. mSearch keeps whatever the previous paged call
        // left in it, and no bearer token is read for this request.
        mLimit = limit
        mPage = page
        mApiServiceInterface?.getListOfPhotosApi(limit, page)
            ?.enqueue(object : Callback<PhotosResponse> {
                override fun onResponse(
                    call: Call<PhotosResponse>,
                    response: Response<PhotosResponse>
                ) {
                    val body = response.body()
                    // as? checks only that the object is an ArrayList, since the element type is
                    // erased at run time. It falls back to a new empty list when the body, its
                    // data or the inner list is null or is another List class. A matching list is
                    // passed on without copying.
                    val mPhotosList: ArrayList<DataItem> = body?.data?.data as? ArrayList<DataItem> ?: ArrayList()
                    // With a null body this callback calls no listener, unlike the other paged
                    // lists, which report an empty result.
                    if (body != null) {
                        if (body.code == 200 && body.status == true) {
                            if (body.data?.nextPageUrl == null) {
                                mPhotosListener?.getPhotosListener(
                                    "success",
                                    mPhotosList,
                                    true
                                )
                            } else {
                                mPhotosListener?.getPhotosListener(
                                    "success",
                                    mPhotosList,
                                    false
                                )
                            }
                        }
                        else {
                            // The error branch sends false and mPhotosList, which was read from
                            // the body before the code check. It can therefore hold items even
                            // though the code or status did not match.
                            mPhotosListener?.getPhotosListener("error", mPhotosList, false)
                            }
                    }
                }

                override fun onFailure(call: Call<PhotosResponse>, t: Throwable) {
                    call.cancel()
                    mActivity.runOnUiThread {
                        Utils.hideProgressDialog()
                    }
                    mApiType = "photosList"
                    mActivity.runOnUiThread {
                        NetworkConnectionUtil.showInternetDialog(
                            mActivity,
                            false,
                            true
                        )
                    }
                }

            })
    }

    //GET HELP FUL NUMBERS API
    fun getHelpfulNumber(limit: String, page: String, search: String) {
        mLimit = limit
        mPage = page
        mSearch = search
        val bearerToken = PrefData.getStringPrefs(mActivity, "key_bearer_token", "")
        mApiServiceInterface?.getHelpFulNumberr("Bearer $bearerToken", limit, page, search)
            ?.enqueue(object : Callback<HelpFulResponse> {
                override fun onResponse(
                    call: Call<HelpFulResponse>,
                    response: Response<HelpFulResponse>
                ) {
                    val body = response.body()
                    // Created before the checks, so both error branches below send it empty.
                    val mHelpFullList: ArrayList<HelpFulData> = ArrayList()
                    if (body != null) {
                        if (body.code == 200 && body.status == true) {
                            // Each item keeps only title and number, copied into a new HelpFulData
                            // in server order.
                            for (i in body.data?.data?.indices!!) {
                                val data = body.data?.data?.get(i)
                                val modelData = HelpFulData()
                                modelData.title = data?.title
                                modelData.number = data?.number
                                mHelpFullList.add(modelData)
                                Log.d("arraylist", data.toString())
                            }
                            // Same paging rule as the other lists: true only when nextPageUrl is
                            // null.
                            if (body.data?.nextPageUrl == null) {
                                mHelpFulNumber?.getHelpFulNumber(
                                    "success",
                                    mHelpFullList,
                                    true
                                )
                            } else {
                                mHelpFulNumber?.getHelpFulNumber(
                                    "success",
                                    mHelpFullList,
                                    false
                                )
                            }
                        } else {
                            // Non-success code and null body both send "error" with an empty list
                            // and true.
                            mHelpFulNumber?.getHelpFulNumber("error", mHelpFullList, true)
                            }
                    } else {
                        mHelpFulNumber?.getHelpFulNumber("error", mHelpFullList, true)
                    }
                }

                override fun onFailure(call: Call<HelpFulResponse>, t: Throwable) {
                    call.cancel()
                    mActivity.runOnUiThread {
                        Utils.hideProgressDialog()
                    }
                    mApiType = "helpfulNumber"
                    mActivity.runOnUiThread {
                        NetworkConnectionUtil.showInternetDialog(
                            mActivity,
                            false,
                            true
                        )
                    }
                }

            })
    }

    /**
     * The listener setters each replace one stored reference and do nothing else. The nullable
     * ones (help number, home, document, document id, event, social link, photos) can be cleared
     * by passing null. The alpha, directory, message and both news setters take non-null types.
     */
    fun getHomeHelpNumber(mGetHelpNumber: HelpDeskNumber?){
        mHelpFulNumber = mGetHelpNumber
    }
    fun getHomeListener(mHomeListener: HomeListener?) {
        this.mHomeListener = mHomeListener
    }

    fun getAlphaLinks(mGetAlphaListListener: GetAlphaListListener) {
        this.mGetAlphaListListener = mGetAlphaListListener
    }

    fun getDirectoryList(mGetDirectoryListListener: GetDirectoryListListener) {
        this.mGetDirectoryListListener = mGetDirectoryListListener
    }

    fun getMessageAlertListener(mMessageAlertListener: MessageAlertListener) {
        this.mMessageAlertListener = mMessageAlertListener
    }

    /**
     * The same DocumentListener receives both getDocumentApi and getDocumentCategories results.
     */
    fun getDocumentListener(mDocumentListener: DocumentListener?) {
        this.mDocumentListener = mDocumentListener
    }

    fun getDocumentIdListener(mDocumentIdListener: DocumentIdListener?) {
        this.mDocumentIdListener = mDocumentIdListener
    }

    fun getNewsTickerListener(mNewsListListener: NewsListListener) {
        this.mNewsListListener = mNewsListListener
    }

    fun getNewsTickerDetailListener(mNewsDetailListener: NewsDetailListener) {
        this.mNewsDetailListener = mNewsDetailListener
    }

    fun getEventAttendListener(mIsEventAttendedListener: IsEventAttendedListener?) {
        this.mIsEventAttendedListener = mIsEventAttendedListener
    }

    fun getSocialLinkListener(mGetSocialLinkListener: GetSocialLinkListener?) {
        this.mGetSocialLinkListener = mGetSocialLinkListener
    }

    fun getPhotosListener(mPhotosListener: PhotosListener?) {
        this.mPhotosListener = mPhotosListener
    }

    // Re-runs the request that failed last
    override fun getNetworkListener(isEventClick: Boolean) {
        // Only a user action on the connection dialog triggers the re-send. mApiType is not reset
        // afterwards, so the same name stays stored until another failure replaces it.
        if (isEventClick) {
            // Each branch calls the public method again, which stores the same arguments and
            // enqueues a new call; if that fails too, mApiType is set once more and the dialog
            // shows again. A name that matches no branch re-sends nothing. Example:
            // getMessageDetailApi("42") fails, leaving mApiType "messageDetail" and mId "42", and
            // the user's action on the dialog runs getMessageDetailApi("42") again.
            when (mApiType) {
                "home" -> getHomeApi()
                "document" -> getDocumentApi(mLimit, mPage, mSearch, mId)
                "documentCategory" -> getDocumentCategories(mLimit, mPage, mSearch)
                "documentById" -> getDocumentById(mId)
                "alphaLink" -> getAlphaLinksApi(mLimit, mPage, mSearch)
                "directoryList" -> getDirectoriesList(mLimit, mPage, mSearch)
                "messageAlertList" -> getMessageAlertApi(mLimit, mPage, mSearch)
                "messageDetail" -> getMessageDetailApi(mId)
                "newsTickerList" -> getNewTickerApi(mLimit, mPage, mSearch)
                "configurationApi" -> getConfigurationApi()
                "socialLink" -> getSocialLinksApi()
                "newsTickerDetail" -> getNewsTickerDetailApi(mId)
                "IsEventAttended" -> getIsEventAttended(mId)
                "photosList" -> getPhotosApi(mLimit, mPage)
                "helpfulNumber" -> getHelpfulNumber(mLimit, mPage, mSearch)
                "ownerConfigurationApi" -> getOwnerConfigurationApi()
            }
        }
    }


}
