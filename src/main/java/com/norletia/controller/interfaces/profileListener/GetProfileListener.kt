/*
 * Receives only a message string after a profile request.
 */
package com.norletia.controller.interfaces.profileListener

interface GetProfileListener {
    fun getProfileListener(message: String)
}
