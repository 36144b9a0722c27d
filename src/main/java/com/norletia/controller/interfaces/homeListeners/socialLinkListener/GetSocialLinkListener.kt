/*
 * Callback for the social links list, with the server message; the list is not paged.
 */
package com.norletia.controller.interfaces.homeListeners.socialLinkListener

import com.norletia.model.homeModel.socialLinkModel.SocialLinksModel

interface GetSocialLinkListener {
    fun getSocialLinkListener(mMessage: String, mList: ArrayList<SocialLinksModel>)
}
