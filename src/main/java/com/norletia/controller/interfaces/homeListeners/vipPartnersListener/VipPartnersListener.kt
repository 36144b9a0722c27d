/*
 * Callback for the VIP partner models; it carries no message or paging flag.
 */
package com.norletia.controller.interfaces.homeListeners.vipPartnersListener

import com.norletia.controller.retrofit.retrofitModel.vipPartners.VipPartnersModel

interface VipPartnersListener {
    fun getvipPartners(mList: ArrayList<VipPartnersModel>)
}
