package com.zennorel.panasia.ui.house

/**
 * Four values carried together, like Kotlin's Pair and Triple: a detail screen's detail, content,
 * similar listings and nearby listings.
 */
data class Fourth<out A, out B, out C, out D>(val first: A, val second: B, val third: C, val fourth: D)
