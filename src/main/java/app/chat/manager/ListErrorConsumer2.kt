/*
 * Sends the code and message of each error that handleLmApiError passes on to the list callback,
 * if one is set.
 */
package app.chat.manager

import app.net.client.handleLmApiError
import com.eldatro.imsdk.callback.LMListCallback
import io.reactivex.functions.Consumer

class ListErrorConsumer2(private val callback: LMListCallback<*>?) : Consumer<Throwable> {
    override fun accept(t: Throwable) {
        t.handleLmApiError {
            callback?.gotResultFail(it.code, it.message)
        }
    }
}
