/*
 * Declares the app's HTTP calls as Retrofit methods, each returning a Call that service classes
 * such as ChatServiceClass, EventsServiceClass and PaymentServiceClass enqueue and read. Paths
 * come from ApiConstant and form, query and part names from ApiParameters, so changing a key there
 * changes what is sent on the wire. Member calls take the bearer string as an explicit header
 * argument built by the caller from the stored token, while login, guest, photo, contact and
 * owner-configuration calls carry no header. Retrofit binds arguments by position, so callers must
 * follow each method's own parameter order.
 */
package com.norletia.controller.retrofit.retrofitInterface

import com.norletia.controller.retrofit.parametersConstants.ApiConstant
import com.norletia.controller.retrofit.parametersConstants.ApiParameters
import com.norletia.controller.retrofit.retrofitModel.advertisement.AdvertisementResponse
import com.norletia.controller.retrofit.retrofitModel.chat.ChatListResponse
import com.norletia.controller.retrofit.retrofitModel.chat.SendChatResponse
import com.norletia.controller.retrofit.retrofitModel.chat.UploadMediaResponse
import com.norletia.controller.retrofit.retrofitModel.configuration.ConfigurationResponse
import com.norletia.controller.retrofit.retrofitModel.configuration.ownerConfiguration.OwnerConfigurationResponse
import com.norletia.controller.retrofit.retrofitModel.directory.DirectoryResponse
import com.norletia.controller.retrofit.retrofitModel.documents.DocumentListResponse
import com.norletia.controller.retrofit.retrofitModel.documents.documentById.DocumentIdResponse
import com.norletia.controller.retrofit.retrofitModel.eventAttended.EventAttendedResponse
import com.norletia.controller.retrofit.retrofitModel.events.EventListResponse
import com.norletia.controller.retrofit.retrofitModel.events.eventAttend.EventAttendResponse
import com.norletia.controller.retrofit.retrofitModel.events.eventAttendiesList.AttendiesResponse
import com.norletia.controller.retrofit.retrofitModel.guest.GuestResponse
import com.norletia.controller.retrofit.retrofitModel.guest.contactUs.ContactUsResponse
import com.norletia.controller.retrofit.retrofitModel.guest.guestToken.GuestTokenResponse
import com.norletia.controller.retrofit.retrofitModel.homeScreen.alphaLink.AlphaLinkResponse
import com.norletia.controller.retrofit.retrofitModel.homeScreen.homeResponse.HomeResponse
import com.norletia.controller.retrofit.retrofitModel.login.HelpFulResponse
import com.norletia.controller.retrofit.retrofitModel.login.LoginResponse
import com.norletia.controller.retrofit.retrofitModel.logout.LogoutResponse
import com.norletia.controller.retrofit.retrofitModel.messageAlert.messageDetail.MessageDetailResponse
import com.norletia.controller.retrofit.retrofitModel.messageAlert.messageList.MessageListResponse
import com.norletia.controller.retrofit.retrofitModel.newsTicker.NewsTickerResponse
import com.norletia.controller.retrofit.retrofitModel.newsTicker.newsTickerDetail.NewsDetailResponse
import com.norletia.controller.retrofit.retrofitModel.notification.NotificationResponse
import com.norletia.controller.retrofit.retrofitModel.otherUserProfile.OtherUserProfileResponse
import com.norletia.controller.retrofit.retrofitModel.password.Password
import com.norletia.controller.retrofit.retrofitModel.payment.DonationResponse
import com.norletia.controller.retrofit.retrofitModel.payment.PaymentListResponse
import com.norletia.controller.retrofit.retrofitModel.photos.PhotosResponse
import com.norletia.controller.retrofit.retrofitModel.requestAccount.RequestResponse
import com.norletia.controller.retrofit.retrofitModel.socialLinks.SocialLinksResponse
import com.norletia.controller.retrofit.retrofitModel.vipPartners.VipPartnerResponse
import okhttp3.MultipartBody
import okhttp3.RequestBody
import retrofit2.Call
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.Query

/**
 * Retrofit contract for both hosts. The chapter client (ApiUtils.apiService) and the owner client
 * (ApiUtils.getChapterOwnerService) share it; the owner host serves only getOwnerConfigurationApi,
 * getAdvertisementApi and getVipPartnersApi.
 */
interface ApiServiceInterface {

    /*** Account ***/
    @FormUrlEncoded
    @POST(ApiConstant.SIGN_UP_API)
    fun signUpApi(
        @Field(ApiParameters.First_NAME) firstName: String,
        @Field(ApiParameters.last_name) lastName: String,
        @Field(ApiParameters.EMAIL) email: String,
        @Field(ApiParameters.DEVICE_TOKEN) deviceToken: String,
        @Field(ApiParameters.DEVICE_TYPE) deviceType: String,
        @Field(ApiParameters.PASSWORD) password: String,
        @Field(ApiParameters.C_PASSWORD) confirmPassword: String,
        @Field(ApiParameters.APLHA_ID) alphaId: String,
        @Field(ApiParameters.Address) address: String
    ): Call<RequestResponse>

    /**
     * Form POST with no header; the password goes under LOGIN_PASSWORD, a different key from the
     * PASSWORD field signUpApi sends.
     */
    @FormUrlEncoded
    @POST(ApiConstant.LOGIN_API)
    fun loginApi(
        @Field(ApiParameters.EMAIL) email: String,
        @Field(ApiParameters.DEVICE_TOKEN) deviceToken: String,
        @Field(ApiParameters.DEVICE_TYPE) deviceType: String,
        @Field(ApiParameters.LOGIN_PASSWORD) password: String
    ): Call<LoginResponse>

    /**
     * Takes only the email, with no header, and shares the Password response model with
     * changePasswordApi.
     */
    @FormUrlEncoded
    @POST(ApiConstant.FORGOT_PASSWORD_API)
    fun forgotPasswordApi(@Field(ApiParameters.EMAIL) email: String): Call<Password>

    /**
     * Needs the bearer header; both values are sent as given under USER_PASSWORD and
     * CONFIRM_PASSWORD, with no check in this declaration.
     */
    @FormUrlEncoded
    @POST(ApiConstant.CHNAGE_PASSWORD_API)
    fun changePasswordApi(
        @Header(ApiParameters.AUTHORIZATION_TOKEN) token: String,
        @Field(ApiParameters.USER_PASSWORD) password: String,
        @Field(ApiParameters.CONFIRM_PASSWORD) confirmPassword: String
    ): Call<Password>

    /**
     * Sends the device token and type with the bearer header, the same pair of fields that login
     * and sign-up send.
     */
    @FormUrlEncoded
    @POST(ApiConstant.LOGOUT_API)
    fun logoutApi(
        @Header(ApiParameters.AUTHORIZATION_TOKEN) token: String,
        @Field(ApiParameters.DEVICE_TOKEN) deviceToken: String,
        @Field(ApiParameters.DEVICE_TYPE) deviceType: String
    ): Call<LogoutResponse>

    @POST(ApiConstant.NOTIFICATION)
    fun notificationOnOffApi(@Header(ApiParameters.AUTHORIZATION_TOKEN) token: String): Call<NotificationResponse>

    @Multipart
    @POST(ApiConstant.UPDATE_PROFILE)
    fun getUpdateProfileWithoutImage(
        @Header(ApiParameters.AUTHORIZATION_TOKEN) token: String,
        @Part(ApiParameters.First_NAME) firstName: RequestBody,
        @Part(ApiParameters.last_name) lastName: RequestBody,
        @Part(ApiParameters.Address) address: RequestBody,
        @Part("dob") dob: RequestBody,
        @Part(ApiParameters.APLHA_ID) alphaId: RequestBody,
        @Part("mobile") mobile: RequestBody,
        @Part("city") city: RequestBody,
        @Part("state") state: RequestBody,
        @Part("website") website: RequestBody,
        @Part("description") description: RequestBody
    ): Call<LoginResponse>

    /** The image part carries its own name, "profile_image". */
    @Multipart
    @POST(ApiConstant.UPDATE_PROFILE)
    fun getUpdateProfile(
        @Header(ApiParameters.AUTHORIZATION_TOKEN) token: String,
        @Part image: MultipartBody.Part,
        @Part(ApiParameters.First_NAME) firstName: RequestBody,
        @Part(ApiParameters.last_name) lastName: RequestBody,
        @Part(ApiParameters.Address) address: RequestBody,
        @Part("dob") dob: RequestBody,
        @Part(ApiParameters.APLHA_ID) alphaId: RequestBody,
        @Part("mobile") mobile: RequestBody,
        @Part("city") city: RequestBody,
        @Part("state") state: RequestBody,
        @Part("website") website: RequestBody,
        @Part("description") description: RequestBody
    ): Call<LoginResponse>

    /** Same path as getHomeApi; with an id it answers for that user. */
    @GET(ApiConstant.OTHER_USER_PROFILE)
    fun getOtherUserProfile(
        @Header(ApiParameters.AUTHORIZATION_TOKEN) token: String,
        @Query(ApiParameters.USER_ID) id: String
    ): Call<OtherUserProfileResponse>

    /*** Home ***/
    @GET(ApiConstant.HOME_API)
    fun getHomeApi(@Header(ApiParameters.AUTHORIZATION_TOKEN) token: String): Call<HomeResponse>

    /**
     * Chapter configuration behind the bearer header; the owner host's configuration comes from
     * getOwnerConfigurationApi, which takes no header.
     */
    @GET(ApiConstant.GET_CONFIGURATION)
    fun getConfigurationApi(@Header(ApiParameters.AUTHORIZATION_TOKEN) token: String): Call<ConfigurationResponse>

    /** Owner host. */
    @GET(ApiConstant.GET_OWNER_CONFIGURATION)
    fun getOwnerConfigurationApi(): Call<OwnerConfigurationResponse>

    /**
     * limit and page are strings sent as query parameters alongside search; e.g. limit "10" with
     * page "2" requests the second page of ten.
     */
    @GET(ApiConstant.DIRECTORIES_API)
    fun getDirectoriesApi(
        @Header(ApiParameters.AUTHORIZATION_TOKEN) token: String,
        @Query(ApiParameters.LIMIT) limit: String,
        @Query(ApiParameters.PAGE) page: String,
        @Query(ApiParameters.SEARCH) search: String
    ): Call<DirectoryResponse>

    /**
     * Same paging shape as the directory call, with its own AlphaLinkResponse model.
     */
    @GET(ApiConstant.ALPHA_LINKS_API)
    fun getAlphaApi(
        @Header(ApiParameters.AUTHORIZATION_TOKEN) token: String,
        @Query(ApiParameters.LIMIT) limit: String,
        @Query(ApiParameters.PAGE) page: String,
        @Query(ApiParameters.SEARCH) search: String
    ): Call<AlphaLinkResponse>

    /**
     * Same paging shape plus DOCUMENT_CATEGORY_ID, which names the category whose documents are
     * listed.
     */
    @GET(ApiConstant.DOCUMENT)
    fun getDocumentApi(
        @Header(ApiParameters.AUTHORIZATION_TOKEN) token: String,
        @Query(ApiParameters.LIMIT) limit: String,
        @Query(ApiParameters.PAGE) page: String,
        @Query(ApiParameters.SEARCH) search: String,
        @Query(ApiParameters.DOCUMENT_CATEGORY_ID) categoryId: String
    ): Call<DocumentListResponse>

    /**
     * Categories come back in the same DocumentListResponse model as documents, so both lists are
     * parsed with one type.
     */
    @GET(ApiConstant.DOCUMENT_CATEGORIES)
    fun getDocumentListApi(
        @Header(ApiParameters.AUTHORIZATION_TOKEN) token: String,
        @Query(ApiParameters.LIMIT) limit: String,
        @Query(ApiParameters.PAGE) page: String,
        @Query(ApiParameters.SEARCH) search: String
    ): Call<DocumentListResponse>

    /**
     * One document by its ID query, answered as DocumentIdResponse.
     */
    @GET(ApiConstant.GET_DOCUMENT_BY_ID)
    fun getDocumentByIDApi(
        @Header(ApiParameters.AUTHORIZATION_TOKEN) token: String,
        @Query(ApiParameters.ID) id: String
    ): Call<DocumentIdResponse>

    /**
     * Member message list behind the header; guests read through getGuestMessageListApi with the
     * same query keys and MessageListResponse model.
     */
    @GET(ApiConstant.MESSAGE_ALERT_API)
    fun getMessageListApi(
        @Header(ApiParameters.AUTHORIZATION_TOKEN) token: String,
        @Query(ApiParameters.LIMIT) limit: String,
        @Query(ApiParameters.PAGE) page: String,
        @Query(ApiParameters.SEARCH) search: String
    ): Call<MessageListResponse>

    /**
     * Detail by id behind the header; shares MessageDetailResponse with getGuestMessageDetailApi.
     */
    @GET(ApiConstant.MESSAGE_ALERT_DETAIL_API)
    fun getMessageDetailApi(
        @Header(ApiParameters.AUTHORIZATION_TOKEN) token: String,
        @Query(ApiParameters.ID) id: String
    ): Call<MessageDetailResponse>

    /**
     * Paged news list with search, in the same limit, page, search order as the directory call.
     */
    @GET(ApiConstant.NEWS_TICKER_LIST)
    fun getNewsTickerListApi(
        @Header(ApiParameters.AUTHORIZATION_TOKEN) token: String,
        @Query(ApiParameters.LIMIT) limit: String,
        @Query(ApiParameters.PAGE) page: String,
        @Query(ApiParameters.SEARCH) search: String
    ): Call<NewsTickerResponse>

    /**
     * One news item by id, answered as NewsDetailResponse.
     */
    @GET(ApiConstant.NEWS_TICKER_DETAIL)
    fun getNewsDetail(
        @Header(ApiParameters.AUTHORIZATION_TOKEN) token: String,
        @Query(ApiParameters.ID) id: String
    ): Call<NewsDetailResponse>

    /** Records the scanned event's attendance; success is code 201. */
    @FormUrlEncoded
    @POST(ApiConstant.IS_EVENT_ATTENDED)
    fun getIsEventAttended(
        @Header(ApiParameters.AUTHORIZATION_TOKEN) token: String,
        @Field(ApiParameters.EVENT_ID) eventId: String
    ): Call<EventAttendedResponse>

    /**
     * Header only, with no paging parameters, matching the unpaged list that GetSocialLinkListener
     * receives.
     */
    @GET(ApiConstant.SOCIAL)
    fun getSocialLinkApi(@Header(ApiParameters.AUTHORIZATION_TOKEN) token: String): Call<SocialLinksResponse>

    /**
     * Unlike the other paged lists this carries no header and no search term.
     */
    @GET(ApiConstant.PHOTOS_DRAWER)
    fun getListOfPhotosApi(
        @Query(ApiParameters.LIMIT) limit: String,
        @Query(ApiParameters.PAGE) page: String
    ): Call<PhotosResponse>

    /**
     * Paged with search behind the header, in limit, page, search order.
     */
    @GET(ApiConstant.HELPFUL_NUMBER)
    fun getHelpFulNumberr(
        @Header(ApiParameters.AUTHORIZATION_TOKEN) token: String,
        @Query(ApiParameters.LIMIT) limit: String,
        @Query(ApiParameters.PAGE) page: String,
        @Query(ApiParameters.SEARCH) search: String
    ): Call<HelpFulResponse>

    /*** Guest ***/
    @FormUrlEncoded
    @POST(ApiConstant.GUEST_FCM_TOKEN)
    fun getGuestTokenApi(
        @Field(ApiParameters.DEVICE_TYPE) deviceType: String,
        @Field(ApiParameters.DEVICE_TOKEN) deviceToken: String
    ): Call<GuestTokenResponse>

    /**
     * No header; same query keys and response model as getMessageListApi.
     */
    @GET(ApiConstant.GUEST_MESSAGE_LIST)
    fun getGuestMessageListApi(
        @Query(ApiParameters.LIMIT) limit: String,
        @Query(ApiParameters.PAGE) page: String,
        @Query(ApiParameters.SEARCH) search: String
    ): Call<MessageListResponse>

    /**
     * No header; answered with the same MessageDetailResponse as the member detail call.
     */
    @GET(ApiConstant.GUEST_MESSAGE_DETAIL)
    fun getGuestMessageDetailApi(@Query(ApiParameters.ID) id: String): Call<MessageDetailResponse>

    /**
     * Query order here is limit, search, page, unlike most paged lists, so positional arguments
     * must follow it.
     */
    @GET(ApiConstant.GUEST_FEATURES)
    fun getGuestFeaturesApi(
        @Query(ApiParameters.LIMIT) limit: String,
        @Query(ApiParameters.SEARCH) search: String,
        @Query(ApiParameters.PAGE) page: String
    ): Call<GuestResponse>

    /**
     * Form POST with no header; roleType is sent under CONTACT_ROLE_TYPE exactly as the caller
     * passes it.
     */
    @FormUrlEncoded
    @POST(ApiConstant.CONTACT_US)
    fun getContactUs(
        @Field(ApiParameters.CONTACT_USERNAME) name: String,
        @Field(ApiParameters.CONTACT_EMAIL) email: String,
        @Field(ApiParameters.CONTACT_PHONE) phone: String,
        @Field(ApiParameters.CONTACT_MESSAGE) message: String,
        @Field(ApiParameters.CONTACT_ROLE_TYPE) roleType: String
    ): Call<ContactUsResponse>

    /*** Owner host ***/
    @GET(ApiConstant.ADVERTISEMENT_API)
    fun getAdvertisementApi(@Query(ApiParameters.ADVERTISEMENT_KEY) key: String): Call<AdvertisementResponse>

    /**
     * Owner host call with the bearer header and the chapter key held in
     * AppConstant.ADVERTISEMENT_KEY; its order is limit, search, page as in getGuestFeaturesApi,
     * and the body type is declared nullable.
     */
    @GET(ApiConstant.VIP_PARTNER)
    fun getVipPartnersApi(
        @Header(ApiParameters.AUTHORIZATION_TOKEN) token: String,
        @Query(ApiParameters.ADVERTISEMENT_KEY) key: String,
        @Query(ApiParameters.LIMIT) limit: String,
        @Query(ApiParameters.SEARCH) search: String,
        @Query(ApiParameters.PAGE) page: String
    ): Call<VipPartnerResponse?>

    /*** Payments ***/
    @GET(ApiConstant.DONATION_API_NEW)
    fun getDonationNewListApi(
        @Header(ApiParameters.AUTHORIZATION_TOKEN) token: String
    ): Call<PaymentListResponse>

    /**
     * Form POST of the payment nonce and an id; PaymentServiceClass keeps both to resend them on
     * retry.
     */
    @FormUrlEncoded
    @POST(ApiConstant.DONATION_API)
    fun getDonationApi(
        @Header(ApiParameters.AUTHORIZATION_TOKEN) token: String,
        @Field(ApiParameters.NONCE) nonce: String,
        @Field(ApiParameters.ID) id: String
    ): Call<DonationResponse>

    /*** Events ***/
    /** type is "upcoming" or "past". */
    @GET(ApiConstant.EVENTS)
    fun getEventsApi(
        @Header(ApiParameters.AUTHORIZATION_TOKEN) token: String,
        @Query(ApiParameters.LIMIT) limit: String,
        @Query(ApiParameters.PAGE) page: String,
        @Query(ApiParameters.TYPE) type: String
    ): Call<EventListResponse>

    /**
     * Form POST of the event id; EventsServiceClass treats code 200 with status true as success,
     * whereas getIsEventAttended succeeds on 201.
     */
    @FormUrlEncoded
    @POST(ApiConstant.EVENT_ATTEND)
    fun getEventAttendApi(
        @Header(ApiParameters.AUTHORIZATION_TOKEN) token: String,
        @Field(ApiParameters.EVENT_ID) eventId: String
    ): Call<EventAttendResponse>

    /**
     * The event id goes as a query here, while getEventAttendApi sends it as a form field, both
     * under EVENT_ID.
     */
    @GET(ApiConstant.EVENT_ATTENDIES)
    fun getEventAttendiesApi(
        @Header(ApiParameters.AUTHORIZATION_TOKEN) token: String,
        @Query(ApiParameters.EVENT_ID) eventId: String,
        @Query(ApiParameters.LIMIT) limit: String,
        @Query(ApiParameters.PAGE) page: String
    ): Call<AttendiesResponse>

    /*** Chat ***/
    @GET(ApiConstant.CHAT)
    fun getGroupPostsApi(
        @Header(ApiParameters.AUTHORIZATION_TOKEN) token: String,
        @Query(ApiParameters.LIMIT) limit: String,
        @Query(ApiParameters.PAGE) page: String
    ): Call<ChatListResponse>

    /**
     * Same CHAT path as getGroupPostsApi; Retrofit tells the two apart only by POST versus GET.
     */
    @FormUrlEncoded
    @POST(ApiConstant.CHAT)
    fun sendGroupPostApi(
        @Header(ApiParameters.AUTHORIZATION_TOKEN) token: String,
        @Field(ApiParameters.CHAT_MESSAGE) message: String,
        @Field(ApiParameters.CHAT_TYPE) type: String,
        @Field(ApiParameters.ATTACHMENT) attachment: String
    ): Call<SendChatResponse>

    /**
     * CHAT_ID names the post whose replies are paged, in id, limit, page order.
     */
    @GET(ApiConstant.CHAT_REPLY_LIST)
    fun getChatRepliesApi(
        @Header(ApiParameters.AUTHORIZATION_TOKEN) token: String,
        @Query(ApiParameters.CHAT_ID) id: String,
        @Query(ApiParameters.LIMIT) limit: String,
        @Query(ApiParameters.PAGE) page: String
    ): Call<ChatListResponse>

    /**
     * Shares the CHAT_REPLY_LIST path with the reply list, sent as a form POST with the post's id.
     */
    @FormUrlEncoded
    @POST(ApiConstant.CHAT_REPLY_LIST)
    fun sendChatReplyApi(
        @Header(ApiParameters.AUTHORIZATION_TOKEN) token: String,
        @Field(ApiParameters.CHAT_ID) id: String,
        @Field(ApiParameters.CHAT_MESSAGE) message: String,
        @Field(ApiParameters.CHAT_TYPE) type: String,
        @Field(ApiParameters.ATTACHMENT) attachment: String
    ): Call<SendChatResponse>

    /**
     * Reads the conversation from RECENT_CHAT_LIST, a different path from ONE_TO_ONE_CHAT, which
     * sendOneToOneChatApi posts to.
     */
    @GET(ApiConstant.RECENT_CHAT_LIST)
    fun getOneToOneChatApi(
        @Header(ApiParameters.AUTHORIZATION_TOKEN) token: String,
        @Query(ApiParameters.RECEIVER_ID) receiverId: String,
        @Query(ApiParameters.LIMIT) limit: String,
        @Query(ApiParameters.PAGE) page: String
    ): Call<ChatListResponse>

    /**
     * The three send methods all return SendChatResponse, whose data enqueueSend hands on as the
     * stored item.
     */
    @FormUrlEncoded
    @POST(ApiConstant.ONE_TO_ONE_CHAT)
    fun sendOneToOneChatApi(
        @Header(ApiParameters.AUTHORIZATION_TOKEN) token: String,
        @Field(ApiParameters.RECEIVER_ID) receiverId: String,
        @Field(ApiParameters.CHAT_MESSAGE) message: String,
        @Field(ApiParameters.CHAT_TYPE) type: String,
        @Field(ApiParameters.ATTACHMENT) attachment: String
    ): Call<SendChatResponse>

    /** The part carries its own name, "media". */
    @Multipart
    @POST(ApiConstant.CHAT_UPLOAD_MEDIA)
    fun uploadChatMediaApi(
        @Header(ApiParameters.AUTHORIZATION_TOKEN) token: String,
        @Part media: MultipartBody.Part
    ): Call<UploadMediaResponse>
}
