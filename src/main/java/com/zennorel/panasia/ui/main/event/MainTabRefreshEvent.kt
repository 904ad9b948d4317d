package com.zennorel.panasia.ui.main.event

/**
 * Posted when a home tab is tapped twice quickly; the tab at tabIndex refreshes its page.
 */
data class MainTabRefreshEvent(val tabIndex: Int)
