/*
 * Forwards each event of the Rx stream it subscribes to into the chat fragment's toggleTextInput,
 * so every click switches the input mode.
 */
package com.zennorel.chat.fragment

import android.view.View
import io.reactivex.functions.Consumer

class LmChatFragmentToggleTextInputClick<T> (private val anchorView: View, private val fragment: LmChatFragment<*>): Consumer<Any> {
    /**
     * Each emitted event toggles text input, whatever the event value is.
     */
    override fun accept(t: Any) {
        fragment.toggleTextInput()
    }
}
