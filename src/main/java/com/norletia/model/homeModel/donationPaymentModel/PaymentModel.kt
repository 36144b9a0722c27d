package com.norletia.model.homeModel.donationPaymentModel

/**
 * A donation link: PaymentAdapter shows name and opens link.
 */
class PaymentModel {
    var id: Int? = null
    var name: String? = null
    var link: String? = null
}
