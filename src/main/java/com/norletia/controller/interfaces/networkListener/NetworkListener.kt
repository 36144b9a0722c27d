package com.norletia.controller.interfaces.networkListener

interface NetworkListener {
    /** isEventClick is true when the user pressed retry on the no-internet dialog. */
    fun getNetworkListener(isEventClick: Boolean)
}
