/*
 * Receives the donation reply text, or the generic error string.
 */
package com.norletia.controller.interfaces.homeListeners.paymentListener

interface DonationListener {
    fun getDonationListener(message: String)
}
