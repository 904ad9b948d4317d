/*
 * Reports a successful message-read request: the callback's success method runs before the result
 * is logged, and the result body is not passed to the callback.
 */
package app.chat.manager

import android.util.Log
import com.eldatro.imsdk.bean.LMApiResult
import com.eldatro.imsdk.bean.message.LMMessageBean
import com.eldatro.imsdk.callback.LMApiCallback
import io.reactivex.functions.Consumer

class ReadResultConsumer<T : Any>(
    bean: LMMessageBean,
    private val callback: LMApiCallback?
) : Consumer<LMApiResult<Any>> {

    override fun accept(t: LMApiResult<Any>) {
        callback?.gotResultSuccess()
        Log.d("LMApiManager", "消息已读 = $t")
    }
}
