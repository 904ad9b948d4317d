/*
 * Distinguishes the two kinds of news channel: NEWS and VIDEO.
 */
package com.zennorel.panasia.ui.news_v2.constant

enum class NewsChannelType {
    NEWS, VIDEO
}
