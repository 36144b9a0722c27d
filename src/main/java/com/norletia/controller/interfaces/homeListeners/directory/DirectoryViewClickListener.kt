/*
 * Reports which directory entry the user tapped, as its model.
 */
package com.norletia.controller.interfaces.homeListeners.directory

import com.norletia.model.homeModel.directoryModel.DirectoryModel

interface DirectoryViewClickListener {
    fun getDirectoryClick(mModel: DirectoryModel)
}
