/*
 * Each call looks up resId in the fragment's current view as an EditText. It throws before that
 * view exists.
 */
package com.zennorel.chat.fragment

import android.view.View
import android.widget.EditText
import androidx.fragment.app.Fragment
import kotlin.jvm.functions.Function0

class LmChatFragmentEtInputBind(private val fragment: Fragment, private val resId: Int) : Function0<EditText> {
    override fun invoke(): EditText = fragment.view?.findViewById<View>(resId) as EditText
}
