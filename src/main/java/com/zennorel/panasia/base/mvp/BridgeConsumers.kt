package com.zennorel.panasia.base.mvp

import com.zennorel.core.error.ApiException
import com.zennorel.panasia.api.manager.apiError
import io.reactivex.functions.Consumer

/** Hands each reply of a request to block. */
class BridgeNextConsumer<T>(private val block: (T) -> Unit) : Consumer<T> {
    override fun accept(t: T) = block(t)
}

/**
 * The error side of a request whose replies are T: maps the error through apiError (opening the
 * login screen on an expired session when forceLogin) and hands it to block.
 */
class BridgeErrorConsumer<T>(private val forceLogin: Boolean, private val block: (ApiException) -> Unit) : Consumer<Throwable> {
    override fun accept(t: Throwable) = t.apiError(forceLogin, block)
}
