package com.zennorel.core.glide.support

import okhttp3.Interceptor

/**
 * Network interceptor slot for Glide download progress. No code here registers a progress
 * listener, so responses pass through unchanged.
 */
class DispatchingProgressListener {

    fun createInterceptor(): Interceptor = Interceptor { chain -> chain.proceed(chain.request()) }

    /**
     * Each read builds a new interceptor; none holds any state.
     */
    val interceptor: Interceptor
        get() = createInterceptor()
}
