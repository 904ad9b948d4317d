/*
 * Registers drawer listeners that forward only the opened event or only the closed event to a
 * callback, leaving the other DrawerListener methods empty.
 */
package com.zennorel.core.ext

import android.view.View
import androidx.drawerlayout.widget.DrawerLayout

fun DrawerLayout.addOpenListener(body: () -> Unit) {
    // Each call adds a new listener and none is removed here, so repeated calls run body once per
    // registration.
    this.addDrawerListener(object : DrawerLayout.DrawerListener {
        override fun onDrawerStateChanged(newState: Int) {
        }

        override fun onDrawerSlide(drawerView: View, slideOffset: Float) {
        }

        override fun onDrawerClosed(drawerView: View) {
        }

        // Fires once the drawer has settled fully open, not while it slides.
        override fun onDrawerOpened(drawerView: View) {
            body()
        }
    })
}

fun DrawerLayout.addCloseListener(body: () -> Unit) {
    this.addDrawerListener(object : DrawerLayout.DrawerListener {
        override fun onDrawerStateChanged(newState: Int) {
        }

        override fun onDrawerSlide(drawerView: View, slideOffset: Float) {
        }

        override fun onDrawerClosed(drawerView: View) {
            body()
        }

        override fun onDrawerOpened(drawerView: View) {
        }
    })
}
