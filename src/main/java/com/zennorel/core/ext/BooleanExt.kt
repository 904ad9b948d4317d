/*
 * Conditional result: Otherwise carries nothing, WithData carries the block's value.
 */
package com.zennorel.core.ext

sealed class BooleanExt<out T>(val value: Boolean)

    object Otherwise : BooleanExt<Nothing>(false)

    class WithData<out T>(val data: T) : BooleanExt<T>(true)
