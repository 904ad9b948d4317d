/*
 * Each call looks up resId in the fragment's current view as a TextView. A missing view, id or
 * type throws.
 */
package com.zennorel.chat.fragment

import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import kotlin.jvm.functions.Function0

class LmChatFragmentTvReplyContentBind(private val fragment: Fragment, private val resId: Int) : Function0<TextView> {
    override fun invoke(): TextView = fragment.view?.findViewById<View>(resId) as TextView
}
