/*
 * Wraps a code string in an event and posts it through EventBusCompat to its subscribers.
 */
package com.zennorel.panasia.ui.login.event

import androidx.annotation.NonNull
import com.zennorel.panasia.ui.circle.event.EventBusCompat

data class ThirdCodeEvent(@NonNull var code: String)
{
    companion object
    {
        fun post(@NonNull code: String) = EventBusCompat.post(ThirdCodeEvent(code))

    }
}
