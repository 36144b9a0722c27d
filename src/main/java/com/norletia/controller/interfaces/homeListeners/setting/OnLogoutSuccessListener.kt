/*
 * Called with no arguments once logout has succeeded.
 */
package com.norletia.controller.interfaces.homeListeners.setting

interface OnLogoutSuccessListener {
    fun getOnLogout()
}
