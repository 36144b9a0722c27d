/*
 * Plain holder for one message alert: name, details, image, roles and creation time.
 */
package com.norletia.model.homeModel.messageModel

class MessageAlertModel {
    var id: Int? = null
    var name: String? = null
    var details: String? = null
    var image: String? = null
    var roles: String? = null
    var createdAt: String? = null
}
