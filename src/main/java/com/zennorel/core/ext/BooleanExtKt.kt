/*
 * Runs a block only when a condition holds (or fails), wrapping its result in WithData or
 * returning Otherwise, so orElse can supply the fallback.
 */
package com.zennorel.core.ext

/**
 * 如果条件为true才会执行block
 *
 * @param condition 条件
 * @param block block
 * @return BooleanExt<T>
 */
fun <T> whenTrue(condition: Boolean, block: () -> T): BooleanExt<T> {
    return if (condition) {
        WithData(block())
    } else {
        Otherwise
    }
}

fun <T> whenFalse(condition: Boolean, block: () -> T): BooleanExt<T> {
    return if (condition) {
        Otherwise
    } else {
        WithData(block())
    }
}

/**
 * Example: whenTrue(false) { 1 }.orElse { 2 } yields 2, and whenTrue(true) { 1 }.orElse { 2 }
 * yields 1.
 */
fun <T> BooleanExt<T>.orElse(block: () -> T) = when (this) {
    is Otherwise -> block()
    is WithData<T> -> this.data
}


/**
 * The block runs immediately, exactly as in whenTrue.
 */
fun <T> whenTrueLazy(condition: Boolean, block: () -> T): BooleanExt<T> {
    return if (condition) {
        WithData(block())
    } else {
        Otherwise
    }
}
