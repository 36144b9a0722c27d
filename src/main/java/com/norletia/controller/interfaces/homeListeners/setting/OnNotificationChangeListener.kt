/*
 * Called with no data once the notification setting has changed.
 */
package com.norletia.controller.interfaces.homeListeners.setting

interface OnNotificationChangeListener {
    fun getOnNotificationChangeListener()
}
