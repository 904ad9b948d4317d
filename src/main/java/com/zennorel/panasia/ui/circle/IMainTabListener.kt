/*
 * Callback for a selected tab, given its index and a landScapeEffect flag.
 */
package com.zennorel.panasia.ui.circle

interface IMainTabListener {
    fun onItemTabSelected(landScapeEffect: Boolean, index: Int)
}
