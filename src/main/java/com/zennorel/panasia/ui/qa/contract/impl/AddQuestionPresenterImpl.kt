/*
 * Rejects empty question text, then posts the text and its type through
 * ApiManager.answerQuestionService, registers the subscription with addSubscription and returns
 * the result or an error message to the view.
 */
package com.zennorel.panasia.ui.qa.contract.impl

import com.zennorel.panasia.R
import com.zennorel.panasia.api.manager.ApiManager
import com.zennorel.panasia.base.mvp.BaseMvpBridgePresenterImpl
import com.zennorel.panasia.ui.qa.contract.AddQuestionContract

class AddQuestionPresenterImpl : BaseMvpBridgePresenterImpl<AddQuestionContract.View>(), AddQuestionContract.Presenter {


    /**
     * No default is written here; callers that omit type still get 1 from
     * AddQuestionContract.Presenter.
     */
    override fun addQuestion(type:Int,describe: String) {
        if (describe.isEmpty()) {
            this@AddQuestionPresenterImpl.mView?.showMessage(R.string.please_input_answer)
            return
        }
        this@AddQuestionPresenterImpl.mView?.loading()
        val disposable = ApiManager.answerQuestionService.addQuestion(type,describe).compose(applyNetworkSchedulers()).subscribe({
            this@AddQuestionPresenterImpl.mView?.addQuestionSuccess(it.data)
            this@AddQuestionPresenterImpl.mView?.unloading()
        },{
            // Falls back to toString when the error has no message, so some text is always shown.
            this@AddQuestionPresenterImpl.mView?.showMessage(it.message ?: it.toString())
            // Called on both outcomes so the indicator from loading never stays up.
            this@AddQuestionPresenterImpl.mView?.unloading()
        })
        addSubscription(disposable)

    }

}
