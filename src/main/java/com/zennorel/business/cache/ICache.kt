/*
 * Declares a string-keyed cache contract whose put accepts null values.
 */
package com.zennorel.business.cache

interface ICache<T> {

    fun get(key: String): T?

    fun put(key: String, value: T?)

    fun remove(key: String)

    fun clear()

}
