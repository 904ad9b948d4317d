/*
 * Lets a span expose a typed data value attached to it.
 */
package com.eldatro.imsdk.emoji

interface DataBindingSpan<T> {
    /**
     * 获取 bean数据
     */
    fun bindingData(): T
}
