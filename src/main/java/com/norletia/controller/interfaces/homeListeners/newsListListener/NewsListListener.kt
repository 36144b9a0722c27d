/*
 * Callback for one page of news items, with server message and last-page flag.
 */
package com.norletia.controller.interfaces.homeListeners.newsListListener

import com.norletia.model.homeModel.newsModel.NewsListModel

interface NewsListListener {
    fun getNewsListListener(mMessage: String, mList: ArrayList<NewsListModel>, isLastPage: Boolean)
}
