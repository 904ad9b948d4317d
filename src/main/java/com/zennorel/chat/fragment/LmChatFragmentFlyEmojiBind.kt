/*
 * Each call looks up resId in the fragment's current view, and throws if no view or match exists.
 */
package com.zennorel.chat.fragment

import android.view.View
import androidx.fragment.app.Fragment
import kotlin.jvm.functions.Function0

class LmChatFragmentFlyEmojiBind(private val fragment: Fragment, private val resId: Int) : Function0<View> {
    override fun invoke(): View = fragment.view?.findViewById<View>(resId) as View
}
