/*
 * Reports a failed message-read request: for each error that handleLmApiError passes on, the
 * callback gets its code and message first, then the error is logged.
 */
package app.chat.manager

import android.util.Log
import com.eldatro.imsdk.bean.message.LMMessageBean
import com.eldatro.imsdk.callback.LMApiCallback
import app.net.client.handleLmApiError
import io.reactivex.functions.Consumer

class ReadErrorConsumer<T : Any>(
    bean: LMMessageBean,
    private val callback: LMApiCallback?
) : Consumer<Throwable> {

    override fun accept(t: Throwable) {
        t.handleLmApiError {
            callback?.gotResultFail(it.code, it.message)
            Log.d("LMApiManager", "消息已读失败 = $it")
        }
    }
}
