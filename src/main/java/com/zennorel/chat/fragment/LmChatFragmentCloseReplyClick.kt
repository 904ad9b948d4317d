/*
 * Forwards each event of the Rx stream it subscribes to into the chat fragment's hideReply, so a
 * click can close the reply.
 */
package com.zennorel.chat.fragment

import android.view.View
import io.reactivex.functions.Consumer

class LmChatFragmentCloseReplyClick<T> (private val anchorView: View, private val fragment: LmChatFragment<*>): Consumer<Any> {
    /**
     * Each emitted event closes the reply state, whatever the event value is.
     */
    override fun accept(t: Any) {
        fragment.hideReply()
    }
}
