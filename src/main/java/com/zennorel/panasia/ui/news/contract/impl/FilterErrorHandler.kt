/*
 * Receives an error and discards it without logging or rethrowing.
 */
package com.zennorel.panasia.ui.news.contract.impl

import io.reactivex.functions.Consumer

object FilterErrorHandler : Consumer<Throwable> {
    override fun accept(e: Throwable) {
    }
}
