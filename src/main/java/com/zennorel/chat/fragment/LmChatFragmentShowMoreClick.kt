/*
 * Rx consumer that receives click events for the show-more anchor view.
 */
package com.zennorel.chat.fragment

import android.view.View
import io.reactivex.functions.Consumer

class LmChatFragmentShowMoreClick<T> (private val anchorView: View): Consumer<Any> {
    override fun accept(t: Any) {

    }
}
