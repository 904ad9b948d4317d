/*
 * Each call looks up resId in the fragment's current view as an ImageView. A missing view, id or
 * type throws.
 */
package com.zennorel.chat.fragment

import android.view.View
import android.widget.ImageView
import androidx.fragment.app.Fragment
import kotlin.jvm.functions.Function0

class LmChatFragmentTvReplyImageBind(private val fragment: Fragment, private val resId: Int) : Function0<ImageView> {
    override fun invoke(): ImageView = fragment.view?.findViewById<View>(resId) as ImageView
}
