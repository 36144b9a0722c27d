/*
 * Callback that hands one User model to the home screen.
 */
package com.norletia.controller.interfaces.homeListeners

import com.norletia.controller.retrofit.retrofitModel.login.User

interface HomeListener {
    fun getHomeListener(mModel: User)
}
