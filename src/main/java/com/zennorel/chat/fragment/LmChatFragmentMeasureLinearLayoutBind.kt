/*
 * Each call looks up resId in the fragment's current view and casts it to MeasureLinearLayout. A
 * missing view or id, or another type, throws.
 */
package com.zennorel.chat.fragment

import android.view.View
import androidx.fragment.app.Fragment
import com.zennorel.chat.widget.keyboard.MeasureLinearLayout
import kotlin.jvm.functions.Function0

class LmChatFragmentMeasureLinearLayoutBind(private val fragment: Fragment, private val resId: Int) : Function0<MeasureLinearLayout> {
    override fun invoke(): MeasureLinearLayout = fragment.view?.findViewById<View>(resId) as MeasureLinearLayout
}
