/*
 * Result of attending an event: a success flag and a message.
 */
package com.norletia.controller.interfaces.homeListeners.eventListener

interface EventAttendListener {
    fun getEventAttend(isSuccess: Boolean, message: String)
}
