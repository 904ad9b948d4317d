package com.zennorel.chat.fragment

import android.view.View
import io.reactivex.functions.Consumer

class LmChatFragmentClick4<T> (private val anchorView: View, private val fragment: LmChatFragment<*>): Consumer<Any> {
    /**
     * Each emitted event closes the reply state, whatever the event value is.
     */
    override fun accept(t: Any) {
        fragment.hideReply()
    }
}
