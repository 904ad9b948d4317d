/*
 * Each call looks up resId in the fragment's current view and casts it to RedDotTextView. A
 * missing view or id, or another type, throws.
 */
package com.zennorel.chat.fragment

import android.view.View
import androidx.fragment.app.Fragment
import com.zennorel.business.view.RedDotTextView
import kotlin.jvm.functions.Function0

class LmChatFragmentTvMessageCountBind(private val fragment: Fragment, private val resId: Int) : Function0<RedDotTextView> {
    override fun invoke(): RedDotTextView = fragment.view?.findViewById<View>(resId) as RedDotTextView
}
