/*
 * Event carrying a help id and an admired flag; postAdmireEvent builds one and posts it through
 * EventBusCompat.
 */
package com.zennorel.panasia.ui.pag.event

import com.zennorel.panasia.ui.circle.event.EventBusCompat

class HelpDetailAdmireEvent(id: String, admired: Boolean) {

    var helpId: String = id

    var admired: Boolean = admired

    companion object{

        fun postAdmireEvent(id: String, admired: Boolean, ) {
            EventBusCompat.post(HelpDetailAdmireEvent(id, admired))
        }
    }
}
