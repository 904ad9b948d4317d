/*
 * Each call looks up resId in the fragment's current view and casts it to MessageList. A missing
 * view or id, or another type, throws.
 */
package com.zennorel.chat.fragment

import android.view.View
import androidx.fragment.app.Fragment
import com.zennorel.chat.widget.messages.MessageList
import kotlin.jvm.functions.Function0

class LmChatFragmentMsgRecyclerViewBind(private val fragment: Fragment, private val resId: Int) : Function0<MessageList> {
    override fun invoke(): MessageList = fragment.view?.findViewById<View>(resId) as MessageList
}
