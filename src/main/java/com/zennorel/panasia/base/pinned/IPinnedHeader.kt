/*
 * One group in a page: key labels the header row, contentList supplies its rows.
 */
package com.zennorel.panasia.base.pinned

interface IPinnedHeader {
    val key: String
    val contentList: List<IPinnedContent>
}
