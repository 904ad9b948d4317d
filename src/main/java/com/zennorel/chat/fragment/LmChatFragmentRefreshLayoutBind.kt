/*
 * Each call looks up resId in the fragment's current view and casts it to SmartRefreshLayout. A
 * missing view or id, or another type, throws.
 */
package com.zennorel.chat.fragment

import android.view.View
import androidx.fragment.app.Fragment
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import kotlin.jvm.functions.Function0

class LmChatFragmentRefreshLayoutBind(private val fragment: Fragment, private val resId: Int) : Function0<SmartRefreshLayout> {
    override fun invoke(): SmartRefreshLayout = fragment.view?.findViewById<View>(resId) as SmartRefreshLayout
}
