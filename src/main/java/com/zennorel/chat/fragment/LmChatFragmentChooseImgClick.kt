/*
 * Lets an Rx event stream on the chat screen call LmChatFragment's showChooseImgDialog when this
 * class is subscribed as a Consumer.
 */
package com.zennorel.chat.fragment

import android.view.View
import io.reactivex.functions.Consumer

class LmChatFragmentChooseImgClick<T> (private val anchorView: View, private val fragment: LmChatFragment<*>): Consumer<Any> {
    /**
     * Each emitted event opens the image chooser dialog, whatever the event value is.
     */
    override fun accept(t: Any) {
        fragment.showChooseImgDialog()
    }
}
