/*
 * Callback for a single news item's detail, along with the server message.
 */
package com.norletia.controller.interfaces.homeListeners.newsListListener

import com.norletia.model.homeModel.newsModel.NewsListModel

interface NewsDetailListener {
    fun getNewsDetailListener(mMessage: String, mModel: NewsListModel)
}
