/*
 * Turns the API service interface into live Retrofit proxies for two hosts, the chapter host and
 * the owner host, and holds the base addresses of uploaded files. The two API base URLs are read
 * once when the companion is first used, so a property or environment variable set later has no
 * effect. Each proxy comes from a Retrofit instance that RetrofitClient builds once and then
 * reuses.
 */
package com.norletia.controller.retrofit.retrofitClientUtils

import com.norletia.controller.retrofit.retrofitInterface.ApiServiceInterface

class ApiUtils {


    companion object {

        /** Read once: system property, else environment variable, else the chapter host. */
        private val BASE_URL = setting("norletia.api.url", "NORLETIA_API_URL", "https://chapter.portal-host.example/public/api/")
        const val SINGELTON_WEBSOCKET_URL = "ws://203.0.113.72:8095"
        /**
         * These constants are fixed at compile time and skip the overrides, so pointing BASE_URL
         * at another host leaves them on the default host.
         */
        const val BASE_USER_IMAGE_URL = "https://chapter.portal-host.example/public/uploads/user/profile_image/"
        const val BASE_DOCUMENT_URL = "https://chapter.portal-host.example/public/uploads/document/"
        const val BASE_MESSAGE_URL = "https://chapter.portal-host.example/public/uploads/message/"
        const val BASE_EVENTS_URL = "https://chapter.portal-host.example/public/uploads/events/"
        const val BASE_NEWS_TICKER_URL = "https://chapter.portal-host.example/public/uploads/news/"
        const val BASE_CHAT_IMAGE_URL = "https://chapter.portal-host.example/public/uploads/user/chat/media/"
        const val BASE_DIRECTORY_URL = "https://chapter.portal-host.example/public/uploads/directory/"
        const val BASE_SOCIAL_MEDIA_URL = "https://chapter.portal-host.example/public/uploads/social/"
        const val BASE_NUMBER_LIST_URL = "https://chapter.portal-host.example/public/api/helpful-number/"
        const val BASE_GUEST_USER_URL = "https://chapter.portal-host.example/public/uploads/guest-user/"
        const val BASE_GUEST_MESSAGE_URL = "https://chapter.portal-host.example/public/uploads/guest-message/"
        const val BASE_NEWS_TICKER_SHARE_URL = "https://chapter.portal-host.example/public/news-pdf/"
        const val BASE_EVENT_SHARE_URL = "https://chapter.portal-host.example/public/event-pdf/"

        private val BASE_OWNER_URL = setting("norletia.owner.url", "NORLETIA_OWNER_URL", "https://portal-host.example/public/api/")
        const val BASE_ADVERTISEMENT_URL = "https://portal-host.example/uploads/adds/"
        const val BASE_VIP_PARTNER_URL = "https://portal-host.example/uploads/partner/"
        const val BASE_OWNER_CONFIGURATION_URL = "https://portal-host.example/uploads/helpline/"


        /*** Using この関数を使用RetrofitClientのgetClient関数パラメータとして渡す ***/
        val apiService: ApiServiceInterface
            get() = RetrofitClient
                .getClient(BASE_URL)!!
                .create(ApiServiceInterface::class.java)



        private fun setting(property: String, variable: String, default: String): String =
            System.getProperty(property) ?: System.getenv(variable) ?: default

        /*** Chapter Owner configuration Url Base ***/
        fun getChapterOwnerService(): ApiServiceInterface {
            // Each call creates a new proxy over the cached owner Retrofit instance; the !! throws
            // a NullPointerException if that instance is null.
            return RetrofitClient.getOwnerClient(BASE_OWNER_URL)!!
                .create(ApiServiceInterface::class.java)
        }

    }
}
