/*
 * Runs a block depending on the device SDK level: runAboveSdk includes the given level by default,
 * while runBelowSdk excludes it, so on level 26 only runAboveSdk(26) runs.
 */
package com.zennorel.core.commonext

import android.os.Build

fun runBelowSdk(level: Int, orEqual: Boolean = false, action: () -> Unit) {
    if (Build.VERSION.SDK_INT < level || (orEqual && Build.VERSION.SDK_INT == level)) {
        action()
    }
}

fun runAboveSdk(level: Int, orEqual: Boolean = true, action: () -> Unit) {
    if (Build.VERSION.SDK_INT > level || (orEqual && Build.VERSION.SDK_INT == level)) {
        action()
    }
}
