/*
 * Event with no payload; its type alone is the signal.
 */
package com.zennorel.panasia.ui.news_v2.event

class NewsChannelSyncEvent
