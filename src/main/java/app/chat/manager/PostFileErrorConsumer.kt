/*
 * Logs a failed file post under "LMChatManager" with the throwable's message.
 */
package app.chat.manager

import android.util.Log
import io.reactivex.functions.Consumer

object PostFileErrorConsumer : Consumer<Throwable> {
    override fun accept(throwable: Throwable) {
        Log.d("LMChatManager", "post file fail ${throwable.message}")
    }
}
