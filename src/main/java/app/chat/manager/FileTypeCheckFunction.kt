/*
 * Passes the incoming message on only when the constructor's bean answers isType for 2, 3, 4 or 6.
 * The check reads that bean, not the emitted one, and a failure carries that bean in its error.
 */
package app.chat.manager

import com.eldatro.imsdk.api.LMSimpleThrowable
import com.eldatro.imsdk.bean.message.LMMessageBean
import io.reactivex.Flowable
import io.reactivex.functions.Function

class FileTypeCheckFunction<T : Any, R : Any>(
    private val bean: LMMessageBean
) : Function<LMMessageBean, Flowable<LMMessageBean>> {
    override fun apply(t: LMMessageBean): Flowable<LMMessageBean> {
        if (bean.isType(2) || bean.isType(4) || bean.isType(3) || bean.isType(6))
            return Flowable.just(t)
        return Flowable.error(
            LMSimpleThrowable.create(
                bean,
                "该消息不支持文件下载"
            )
        )
    }
}
