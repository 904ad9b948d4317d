/*
 * Holds a value for getValue2, passing false and null to BooleanExt.
 */
package com.zennorel.core.ext

/**
 * 携带数据的 BooleanExt
 */
class WithData<out T> (private val value: T):
    BooleanExt<T>(false,null) {

    override fun getValue2(): T {
        return value
    }

}
