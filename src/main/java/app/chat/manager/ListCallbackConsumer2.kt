/*
 * Hands a loaded message list to the optional list callback's success method; when the callback is
 * null, nothing happens.
 */
package app.chat.manager

import com.eldatro.imsdk.bean.message.LMMessageBean
import com.eldatro.imsdk.callback.LMListCallback
import io.reactivex.functions.Consumer

class ListCallbackConsumer2(val callback: LMListCallback<LMMessageBean>?) : Consumer<List<LMMessageBean>> {

    override fun accept(messages: List<LMMessageBean>) {
        callback?.gotResultSuccess(messages)
    }
}
