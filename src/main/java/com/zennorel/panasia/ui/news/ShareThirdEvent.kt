/*
 * Event holding an id and an integer status, posted through EventBusCompat by post().
 */
package com.zennorel.panasia.ui.news

import com.zennorel.panasia.ui.circle.event.EventBusCompat

class ShareThirdEvent (val id: String, val status:Int) {

    companion object {
        fun post(id: String, status:Int) {
            EventBusCompat.post(ShareThirdEvent(id, status))
        }
    }

}
