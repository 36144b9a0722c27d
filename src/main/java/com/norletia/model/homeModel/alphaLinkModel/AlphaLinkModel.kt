/*
 * A plain holder for one alpha link's id, name, link and timestamps.
 */
package com.norletia.model.homeModel.alphaLinkModel

class AlphaLinkModel {
    var id: Int? = null
    var name: String? = null
    var link: String? = null
    var createdAt: String? = null
    var updatedAt: String? = null
}
