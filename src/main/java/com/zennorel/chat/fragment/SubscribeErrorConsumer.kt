package com.zennorel.chat.fragment

import io.reactivex.functions.Consumer

/**
 * Swallows every error so a failed subscription does not crash the app.
 */
object SubscribeErrorConsumer : Consumer<Throwable> {

    override fun accept(t: Throwable) {
    }
}
