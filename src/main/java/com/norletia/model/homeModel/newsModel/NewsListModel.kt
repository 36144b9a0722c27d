/*
 * Plain holder for one news item: description, image, date, time span and creation time.
 */
package com.norletia.model.homeModel.newsModel

class NewsListModel {
    var id: Int? = null
    var name: String? = null
    var description: String? = null
    var image: String? = null
    var date: String? = null
    var fromTime: String? = null
    var toTime: String? = null
    var createdAt: String? = null
}
