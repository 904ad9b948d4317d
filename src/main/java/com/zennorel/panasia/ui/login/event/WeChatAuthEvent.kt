/*
 * Wraps an authorization code in a WeChatAuthEvent and posts it through EventBusCompat.
 */
package com.zennorel.panasia.ui.login.event

import com.zennorel.panasia.ui.circle.event.EventBusCompat

class WeChatAuthEvent(var code: String) {

    companion object {

        fun post(code: String) = EventBusCompat.post(WeChatAuthEvent(code))
    }
}
