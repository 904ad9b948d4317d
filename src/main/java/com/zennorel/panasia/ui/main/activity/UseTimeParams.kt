/*
 * Captures a duration at construction and, on invoke, writes it into the given bundle under a
 * fixed key as whole seconds plus an s suffix; a negative value keeps its sign, so -2500 gives
 * "-2s".
 */
package com.zennorel.panasia.ui.main.activity

import android.os.Bundle

class UseTimeParams(private val useTime: Long) : Function1<Bundle, Unit> {
    override fun invoke(p1: Bundle) = putUseTime(p1)

    // useTime is in milliseconds; it is reported in whole seconds.
    private fun putUseTime(bundle: Bundle) {
        // Integer division truncates: 2500 ms gives "2s", under 1000 ms gives "0s".
        bundle.putString("Use_Time","${useTime/1000}s")
    }
}
