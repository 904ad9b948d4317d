/*
 * Declares a store of string-id lists kept under string keys, plus single-id add and remove calls
 * that take no key.
 */
package com.zennorel.panasia.ui.news.cache

interface IFollowCache {

    fun getFollows(key: String): MutableList<String>?

    fun putFollows(key: String, newMediaIdList: MutableList<String>?)

    fun removeFollow(toString: String)

    fun addFollow(toString: String)

    fun removeFollows(key: String)
}
