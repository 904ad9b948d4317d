/*
 * Pairs a presenter that adds or edits an answer by id and text with a view that receives the add
 * result or a bare edit success.
 */
package com.zennorel.panasia.ui.qa.contract

import com.zennorel.business.mvp.BaseMvpPresenter
import com.zennorel.business.mvp.BaseMvpView
import com.zennorel.panasia.ui.qa.model.AddQuestionResultModel

object AddAnswerContract {
    interface Presenter : BaseMvpPresenter<View> {
        fun addAnswer(id: String, describe: String)
        fun editAnswer(id: String, oldDescribe: String, describe: String)
    }

    interface View : BaseMvpView {
        fun addAnswerSuccess(result: AddQuestionResultModel)
        fun editAnswerSuccess()
    }
}
