/*
 * Plain holder for one document's name, file, type, category id and creation time.
 */
package com.norletia.model.homeModel.documentModel

class DocumentIdModel {
    var id: Int? = null
    var name: String? = null
    var file: String? = null
    var type: String? = null
    var documentCategoryId: Int? = null
    var createdAt: String? = null
}
