package com.zennorel.chat.fragment

import android.view.View
import io.reactivex.functions.Consumer

class LmChatFragmentClick5<T> (private val anchorView: View): Consumer<Any> {
    override fun accept(t: Any) {

    }
}
