/*
 * Reports a failed message delete: each error that handleLmApiError passes on is logged, then its
 * code and message go to the callback, if one is set.
 */
package app.chat.manager

import app.net.client.handleLmApiError
import com.eldatro.imsdk.callback.LMBeanCallback
import com.eldatro.imsdk.util.LMLogUtils
import io.reactivex.functions.Consumer

class DeleteFailConsumer<T : Any>(private val callback: LMBeanCallback<*>?) : Consumer<Throwable> {
    override fun accept(t: Throwable) {
        t.handleLmApiError {
            LMLogUtils.d("LMApiManager", "删除消息失败 = $it")
            callback?.gotResultFail(it.code, it.message)
        }
    }
}
