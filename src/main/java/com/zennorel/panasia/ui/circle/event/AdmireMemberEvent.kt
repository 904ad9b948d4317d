/*
 * Event carrying a circle id and an admired flag; post builds one and hands it to EventBusCompat.
 */
package com.zennorel.panasia.ui.circle.event

class AdmireMemberEvent(var circleId: String, var admired: Boolean) {
    companion object {
        fun post(circleId: String, admired: Boolean) {
            EventBusCompat.post(AdmireMemberEvent(circleId, admired))
        }
    }
}
