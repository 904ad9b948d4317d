/*
 * Validates answer text, then sends add or edit requests through ApiManager.answerQuestionService
 * on behalf of the view held in mView. Each request shows the loading indicator, subscribes after
 * composing applyNetworkSchedulers and hands the disposable to addSubscription. Outcomes return to
 * the view as a success callback or a message. Because mView is nullable, every view call is
 * skipped when no view is attached.
 */
package com.zennorel.panasia.ui.qa.contract.impl

import com.zennorel.panasia.R
import com.zennorel.panasia.api.manager.ApiManager
import com.zennorel.panasia.base.mvp.BaseMvpBridgePresenterImpl
import com.zennorel.panasia.ui.qa.contract.AddAnswerContract

class AddAnswerPresenterImpl : BaseMvpBridgePresenterImpl<AddAnswerContract.View>(), AddAnswerContract.Presenter {

    override fun editAnswer(id: String, oldDescribe: String, describe: String) {
        // Empty text stops here with a hint and sends no request; text made only of spaces is not
        // empty and goes through.
        if (describe.isEmpty()) {
            this.mView?.showMessage(R.string.txt_hint_please_input_answer)
            return
        }

        // Unchanged text counts as a successful edit without a network call, so loading is never
        // shown in that case.
        if (oldDescribe == describe) {
            this@AddAnswerPresenterImpl.mView?.editAnswerSuccess()
            return
        }

        this@AddAnswerPresenterImpl.mView?.loading()
        val disposable = ApiManager.answerQuestionService.editAnswer(id, describe).compose(applyNetworkSchedulers())
                .subscribe({
                    this@AddAnswerPresenterImpl.mView?.editAnswerSuccess()
                    // unloading runs on both success and error, so the indicator from loading is
                    // always dismissed.
                    this@AddAnswerPresenterImpl.mView?.unloading()
                }) { e ->
                    this.mView?.showMessage(e.message ?: e.toString())
                    this@AddAnswerPresenterImpl.mView?.unloading()
                }

        addSubscription(disposable)
    }

    override fun addAnswer(id: String, describe: String) {
        if (describe.isEmpty()) {
            this.mView?.showMessage(R.string.txt_hint_please_input_answer)
            return
        }

        this@AddAnswerPresenterImpl.mView?.loading()
        val disposable = ApiManager.answerQuestionService.addAnswer(id, describe).compose(applyNetworkSchedulers())
                .subscribe({
                    // it.data is the response payload, passed on as the add result.
                    this@AddAnswerPresenterImpl.mView?.addAnswerSuccess(it.data)
                    this@AddAnswerPresenterImpl.mView?.unloading()
                }) { e ->
                    this@AddAnswerPresenterImpl.mView?.showMessage(e.message ?: e.toString())
                    this@AddAnswerPresenterImpl.mView?.unloading()
                }

        addSubscription(disposable)
    }
}
