/*
 * Reports a drawer row click by its position and shown name.
 */
package com.norletia.controller.interfaces.homeListeners

interface HomeDrawerAdapterListener {
    fun homeDrawerAdapterListener(position: Int, name: String)
}
