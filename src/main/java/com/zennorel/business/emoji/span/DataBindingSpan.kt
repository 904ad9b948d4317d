package com.zennorel.business.emoji.span

/**
 *
 * 数据绑定的span
 */

interface DataBindingSpan<T> {
    /**
     * 携带的数据
     */
    fun getSpanData():T?
}
