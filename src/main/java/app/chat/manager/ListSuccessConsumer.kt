/*
 * Hands a loaded message list straight to the callback's success method; a null callback makes it
 * a no-op.
 */
package app.chat.manager

import com.eldatro.imsdk.bean.message.LMMessageBean
import com.eldatro.imsdk.callback.LMListCallback
import io.reactivex.functions.Consumer

class ListSuccessConsumer(private val callback: LMListCallback<LMMessageBean>?) :
    Consumer<List<LMMessageBean>> {

    override fun accept(t: List<LMMessageBean>) {
        callback?.gotResultSuccess(t)
    }
}
