package com.zennorel.business.base

/**
 * An error that carries a value, used to end an Rx chain early on purpose; get returns the value
 * (null for any other error), so subscribers can tell the marker from a real failure.
 */
class RxSimpleThrowable private constructor(val data: Any?) : Throwable() {
    companion object {
        @JvmStatic
        fun create(data: Any?): Throwable = RxSimpleThrowable(data)

        @JvmStatic
        fun get(throwable: Throwable): Any? = (throwable as? RxSimpleThrowable)?.data

        @Suppress("UNCHECKED_CAST")
        @JvmName("getAs")
        fun <T> get(throwable: Throwable): T? = (throwable as? RxSimpleThrowable)?.data as T?
    }
}
