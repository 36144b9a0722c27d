/*
 * Callback for another user's profile; the User may be null.
 */
package com.norletia.controller.interfaces.homeListeners.otherUserProfileListener

import com.norletia.controller.retrofit.retrofitModel.login.User

interface GetOtherUserProfileListener {
    fun getOtherUserProfileListener(mData: User?)
}
