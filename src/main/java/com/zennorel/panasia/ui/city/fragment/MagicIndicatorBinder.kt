/*
 * Looks up a MagicIndicator by resource id in the fragment's current view on each invoke, so it
 * works only while that view exists.
 */
package com.zennorel.panasia.ui.city.fragment

import android.view.View
import androidx.fragment.app.Fragment
import net.lucode.hackware.magicindicator.MagicIndicator

private class MagicIndicatorBinder(
    private val fragment: Fragment,
    private val res: Int
) : () -> MagicIndicator {

    override operator fun invoke(): MagicIndicator = findView()

    private fun findView(): MagicIndicator {
        val view = fragment.view?.findViewById<View>(res)
        if (view != null) {
            return view as MagicIndicator
        }
        // Reached when the view is gone or has no child with that id.
        throw TypeCastException("null cannot be cast to non-null type net.lucode.hackware.magicindicator.MagicIndicator")
    }
}
