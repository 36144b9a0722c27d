package com.norletia.controller.interfaces.homeListeners.eventListener

/**
 * Reply to a scanned event id (HomeServiceClass.getIsEventAttended): the server's message with the
 * event id, or the error text.
 */
interface IsEventAttendedListener {
    fun isEventAttended(message: String, id: String)

    fun error(message: String)
}
