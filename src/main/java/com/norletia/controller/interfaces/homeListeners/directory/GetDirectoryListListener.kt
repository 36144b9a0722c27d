/*
 * Callback for one page of directory entries, with a last-page flag.
 */
package com.norletia.controller.interfaces.homeListeners.directory

import com.norletia.model.homeModel.directoryModel.DirectoryModel

interface GetDirectoryListListener {
    fun getDirectoryList(mList: ArrayList<DirectoryModel>, isLastPage: Boolean)
}
