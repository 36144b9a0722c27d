/*
 * Holds the field and query names that requests send to the server, kept in one companion so each
 * name is written once. The values, not the constant names, are what goes on the wire, and several
 * constants share one value: PASSWORD, LOGIN_PASSWORD and USER_PASSWORD are all password, and
 * USER_ID, CHAT_ID and ID are all id.
 */
package com.norletia.controller.retrofit.parametersConstants

class ApiParameters {
    companion object{
        /*** Api parameters ***/
        const val First_NAME = "first_name"
        const val last_name = "last_name"
        const val EMAIL = "email"
        const val PASSWORD = "password"
        const val C_PASSWORD = "c_password"
        const val USER_ID = "id"
        const val DEVICE_TYPE = "device_type"
        const val DEVICE_TOKEN = "device_token"
        /**
         * USERID sends user_id, while USER_ID above sends id, so the two are not interchangeable.
         */
        const val USERID = "user_id"
        const val LIMIT = "limit"
        const val PAGE = "page"
        const val DOCUMENT_CATEGORY_ID = "category_id"
        const val SEARCH = "search"
        const val ORDER_BY = "order_by"
        const val EVENT_ID = "event_id"
        const val LOGIN_PASSWORD = "password"
        const val CHAT_ID = "id"
        const val CHAT_MESSAGE = "message"
        const val CHAT_TYPE = "type"
        const val ATTTACHMENT = "attachment"
        const val UPLOADED_FILE_CHAT = "media"
        const val SENDER_NAME = "sender_name"
        const val REPLY_ID = "reply_id"
        const val RECEIEVER_NAME = "receiver_name"
        const val SENDER_ID = "sender_id"
        const val REPLY_COUNT = "reply_count"
        const val CREATED_AT = "created_at"
        const val RECEIEVER_IMAGE = "receiver_image"
        const val SENDER_IMAGE = "sender_image"
        const val RECEIVER_ID = "receiver_id"
        const val MESSAGE_ID = "message_id"
        const val CONTACT_PHONE = "phone"
        const val CONTACT_USERNAME = "name"
        const val CONTACT_EMAIL = "email"
        const val CONTACT_MESSAGE = "message"
        const val CONTACT_ROLE_TYPE = "role_type"
        const val IS_READ = "is_read"
        const val LOCAL_MESSAGE_ID = "local_message_id"
        const val MESSAGE = "message"
        const val ID = "id"
        const val CONFIRM_PASSWORD="password_confirmation"
        const val Address= "address"
        /**
         * The value matches the standard HTTP Authorization header name, whose value takes the
         * form Bearer, a space and the token.
         */
        const val AUTHORIZATION_TOKEN= "Authorization"
        const val DATA= "data"
        const val ADVERTISEMENT_KEY = "key"
        const val APLHA_ID="alpha_id"
        const val NONCE="nonce"

        //Login Response
        const val RESPONSE = "LoginResponse"
        const val USER_PASSWORD="password"
        const val ATTACHMENT="attachment"
        const val TYPE="type"

    }
}
