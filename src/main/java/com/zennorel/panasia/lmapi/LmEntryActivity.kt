/*
 * Serves as a relay Activity with no layout for the LM auth SDK. It creates an LMAuth in onCreate,
 * hands each incoming Intent to it, and finishes at once if the SDK cannot handle the Intent.
 * Results arrive in onResp, which either posts a successful auth code through ThirdCodeEvent or
 * shows a toast, then closes the Activity after a short delay. onDestroy detaches the SDK and
 * disposes any pending close timer.
 */
package com.zennorel.panasia.lmapi

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import com.zennorel.panasia.R
import com.zennorel.panasia.ui.login.event.ThirdCodeEvent
import com.talvorix.paysdk.auth.model.SendAuth
import com.talvorix.paysdk.modelbase.BaseReq
import com.talvorix.paysdk.modelbase.BaseResp
import com.talvorix.paysdk.openapi.ILMAPIEventHandler
import com.talvorix.paysdk.openapi.LMAPIFactory
import com.talvorix.paysdk.openapi.LMAuth
import com.blankj.utilcode.util.ToastUtils
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit

/**
 * 该类只能为Activity, 仅作中转，不做UI布局
 */
class LmEntryActivity : Activity(), ILMAPIEventHandler {
    /**
     * Set in onCreate; onNewIntent and onDestroy assume it is already initialized.
     */
    lateinit var api: LMAuth
    /**
     * Holds the delayed-finish timers so onDestroy can cancel any that are still pending.
     */
    private val disposables = CompositeDisposable()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        api = LMAPIFactory.createLMAPI(this, "111")
        // 处理第三方应用拉起 Activity 的 Intent 内容，若处理不成功会直接结束 Activity
        if (!api.handleIntent(intent, this)) {
            finish()
        }
    }

    /**
     * Handles a relaunch of this existing instance with the same SDK object and applies the same
     * finish-on-failure rule.
     */
    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // 处理第三方应用拉起 Activity 的 Intent 内容，若处理不成功会直接结束 Activity
        if (!api.handleIntent(intent, this)) {
            finish()
        }
    }

    override fun onResp(baseReq: BaseResp) {
        // 接收返回的结果

        // errCode 0 正常
        when {
            // On success, only a SendAuth.Resp carries a code to forward; other response types
            // post nothing but still lead to finish.
            baseReq.errCode == 0 -> {
                if (baseReq is SendAuth.Resp) {
                    val authCode = baseReq.code
                    ThirdCodeEvent.post(authCode)
                }
            }
            // errCode -2 账号停用
            baseReq.errCode == -2 -> {
                ToastUtils.showShort(R.string.str_deauthorized)
            }
            // 其他错误
            else -> ToastUtils.showShort(R.string.errcode_unknown)
        }
        // Finishes 500 ms after the result rather than immediately, and the finish call is
        // delivered on the main thread.
        val d = Observable.timer(500L, TimeUnit.MILLISECONDS, Schedulers.computation())
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { finish() }
            )
        disposables.add(d)
    }

    /**
     * Requests from the SDK are not handled; the Activity just closes.
     */
    override fun onReq(baseReq: BaseReq?) {
        finish()
    }

    override fun onDestroy() {
        super.onDestroy()
        api.detach()
        if (!disposables.isDisposed) {
            disposables.dispose()
            disposables.clear()
        }
    }
}
