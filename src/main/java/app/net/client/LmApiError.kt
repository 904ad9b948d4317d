/*
 * Extension that turns any Throwable into an LMApiException through ExceptionEngine2, prints the
 * stack trace of that converted exception rather than the original, then hands it to an optional
 * callback.
 */
package app.net.client

import com.eldatro.imsdk.http.LMApiException

/**
 * 使用引擎转换为统一的lmapiexception错误，这个处理全局错误异常处理
 */
fun Throwable.handleLmApiError(
    function: ((LMApiException) -> Unit)?
) {
    // Every throwable is first mapped to an LMApiException, so the callback always receives one of
    // the engine's codes.
    var es = ExceptionEngine2.toLmApiException(this)
    es.printStackTrace()
    // A null callback still logs the stack trace but skips handling.
    function?.let {
        it(es)
    }
}
