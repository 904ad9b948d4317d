/*
 * Carries search text; post sends it to the default EventBus directly, not through EventBusCompat.
 */
package com.zennorel.panasia.ui.circle.event

import org.greenrobot.eventbus.EventBus

class SearchEvent(var searchText: String) {
    companion object {
        fun post(searchText: String) {
            EventBus.getDefault().post(SearchEvent(searchText))
        }
    }
}
