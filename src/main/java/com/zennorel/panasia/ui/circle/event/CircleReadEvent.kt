/*
 * Immutable event holding a detail id, browse count text, page count and read time.
 */
package com.zennorel.panasia.ui.circle.event

class CircleReadEvent(val detailId: String, val browseCount: String, val pageCount: Int, val readTime: Int)
