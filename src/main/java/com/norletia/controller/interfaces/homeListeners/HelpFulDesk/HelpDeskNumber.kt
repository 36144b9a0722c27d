/*
 * Callback for a page of helpful numbers, a message and a last-page flag.
 */
package com.norletia.controller.interfaces.homeListeners.HelpFulDesk

import com.norletia.controller.retrofit.retrofitModel.login.HelpFulData

interface HelpDeskNumber {
    fun getHelpFulNumber(mMessage: String, mArrayList: ArrayList<HelpFulData>, isLastPage: Boolean)
}
