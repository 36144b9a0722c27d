/*
 * Holds the relative endpoint paths of the API as compile-time constants, plus the word used in
 * the authorization header value. The paths carry no leading slash, so Retrofit appends them to
 * the path of the base URL in ApiUtils, which ends in /public/api/; with a leading slash the path
 * would replace that part instead. Each constant is reached through the companion, as
 * ApiConstant.LOGIN_API.
 */
package com.norletia.controller.retrofit.parametersConstants

class ApiConstant {
    companion object{

        /*** Api Url ***/
        const val SIGN_UP_API = "register"
        const val LOGIN_API = "login"
        const val FORGOT_PASSWORD_API = "forget-password"
        const val CHNAGE_PASSWORD_API = "user/update/Password"
        const val EVENTS = "events"
        const val VIP_PARTNER = "partner/list"
        const val CHAT = "user/chat"
        const val CHAT_REPLY_LIST = "user/chat/reply"
        const val CHAT_UPLOAD_MEDIA = "user/chat/upload-media"
        const val UPDATE_PROFILE = "user/update"
        const val MESSAGE_ALERT_API = "message/list"
        const val DOCUMENT_CATEGORIES = "document/categories"
        const val DOCUMENT = "documents"
        const val GET_DOCUMENT_BY_ID = "document"
        const val EVENT_DETAIL = "event"
        const val EVENT_ATTEND = "event/attend"
        const val GET_CONFIGURATION = "configuration"
        const val OTHER_USER_PROFILE = "user/get"
        const val GUEST_MESSAGE_LIST = "guest-message/list"
        const val MESSAGE_ALERT_DETAIL_API = "message"
        const val GUEST_MESSAGE_DETAIL = "guest-message"
        const val NEWS_TICKER_LIST = "news/list"
        const val NEWS_TICKER_DETAIL = "news"
        /**
         * Same value as GET_CONFIGURATION, so the two requests can differ only in the base URL
         * they are resolved against.
         */
        const val GET_OWNER_CONFIGURATION = "configuration"
        /**
         * Same value as OTHER_USER_PROFILE.
         */
        const val HOME_API = "user/get"
        const val PHOTOS_DRAWER = "photos"
        const val LOGOUT_API = "logout"
        const val CONTACT_US = "contact/store"
        const val HELPFUL_NUMBER = "helpful-number/list"
        const val ONE_TO_ONE_CHAT = "user/chat/receiver/reply"
        const val MARK_READ_CHAT = "user/chat/reply/read"
        const val GUEST_FEATURES = "guest-users/list"
        const val RECENT_CHAT_LIST = "user/chat/receiver/reply/list"
        const val GUEST_FCM_TOKEN = "register-guest"
        const val DIRECTORIES_API = "getDirectories"
        const val EVENT_ATTENDIES = "event/attendies"
        const val IS_EVENT_ATTENDED = "event/attended"
        const val ALPHA_LINKS_API = "getAlphaLinks"
        /**
         * Not a path: VipPartnerServiceClass joins it with a space before the stored token, so a
         * token abc123 is sent as Bearer abc123.
         */
        const val BEARER_TOKEN = "Bearer"
        const val ADVERTISEMENT_API = "adds"
        const val DONATION_API = "charge-donation"
        const val NOTIFICATION = "notify"
        const val DONATION_API_NEW = "donation-links"
        const val DONATION_LIST_API = "donations"
        const val SOCIAL = "social"

    }
}
