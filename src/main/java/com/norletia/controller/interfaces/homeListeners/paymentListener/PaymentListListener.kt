/*
 * Receives donation links; the list is empty after an error reply.
 */
package com.norletia.controller.interfaces.homeListeners.paymentListener

import com.norletia.model.homeModel.donationPaymentModel.PaymentModel

interface PaymentListListener {
    fun paymentListener(mList: ArrayList<PaymentModel>)
}
