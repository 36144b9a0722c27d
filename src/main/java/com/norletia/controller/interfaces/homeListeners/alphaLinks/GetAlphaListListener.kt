/*
 * Callback for one page of alpha links, with a last-page flag.
 */
package com.norletia.controller.interfaces.homeListeners.alphaLinks

import com.norletia.model.homeModel.alphaLinkModel.AlphaLinkModel

interface GetAlphaListListener {
    fun getAlphaLinks(mList: ArrayList<AlphaLinkModel>, isLastPage: Boolean)
}
