package com.zennorel.panasia.ui.main.event

/**
 * Shows or hides the red dot on the home screen's "me" tab.
 */
data class ShowMeRedEvent(val showRed: Boolean)
