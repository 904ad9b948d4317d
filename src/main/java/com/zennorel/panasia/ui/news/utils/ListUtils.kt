package com.zennorel.panasia.ui.news.utils

/**
 * List helpers for request parameters.
 */
object ListUtils {
    /** The ids joined by commas, e.g. [3, 7] gives "3,7". */
    @JvmStatic
    fun intListToString(ids: List<Int>): String = ids.joinToString(",")
}
