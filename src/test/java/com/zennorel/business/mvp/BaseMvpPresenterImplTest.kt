/*
 * Checks that applyErrorEngine passes a BaseModel through only when its code is 200 and its state
 * is 1, and otherwise fails the stream with a ServerException carrying the model's code and
 * message. The Presenter subclass exposes the transformer by composing it onto a one-item
 * Observable.
 */
package com.zennorel.business.mvp

import com.zennorel.business.base.BaseModel
import com.zennorel.core.error.ServerException
import io.reactivex.Observable
import org.junit.Assert.assertEquals
import org.junit.Test

class BaseMvpPresenterImplTest {

    private class Presenter : BaseMvpPresenterImpl<BaseMvpView>() {
        fun <T : BaseModel> check(model: T): Observable<T> = Observable.just(model).compose(applyErrorEngine())
    }

    private fun model(code: Int, state: Int) = BaseModel().apply {
        this.code = code
        this.state = state
        message = "m$code/$state"
    }

    @Test
    fun onlyCode200WithState1PassesTheErrorEngine() {
        val ok = model(200, 1)
        Presenter().check(ok).test().assertValue(ok)

        // Either field alone is enough to fail: code 200 with state 0, and state 1 with a code
        // other than 200, both end in an error.
        for (failed in listOf(model(200, 0), model(400100, 1))) {
            val error = Presenter().check(failed).test().errors().single() as ServerException
            assertEquals(failed.code, error.code)
            assertEquals(failed.message, error.msg)
        }
    }
}
