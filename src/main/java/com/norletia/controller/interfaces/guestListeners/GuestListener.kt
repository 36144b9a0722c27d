/*
 * Callback for the guest home list, which may arrive as null.
 */
package com.norletia.controller.interfaces.guestListeners

import com.norletia.controller.retrofit.retrofitModel.guest.GuestHomeModel

interface GuestListener {
    fun guestListener(mArraylist: ArrayList<GuestHomeModel>?)
}
