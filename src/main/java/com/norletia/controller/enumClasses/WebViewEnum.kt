package com.norletia.controller.enumClasses

/**
 * The "webViewType" extra of CommonViewActivity: which text or link its web view shows.
 */
enum class WebViewEnum(val webViewType: String) {
    ABOUT("about"),
    TORCH("torch"),
    HELPDESK("helpdesk"),
    PRIVACY("privacy"),
    TERMS_CONDITION("terms_condition"),
    VOTING("voting"),
    SOCIALMEDIA("social_media"),
    DWELLING_LIVE("dwelling_live")
}
