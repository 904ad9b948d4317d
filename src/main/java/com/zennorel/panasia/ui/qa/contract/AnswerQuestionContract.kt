/*
 * Pairs a presenter that requests one page of answers, 30 per page unless given, with a view that
 * displays the returned model.
 */
package com.zennorel.panasia.ui.qa.contract

import com.zennorel.business.mvp.BaseMvpPresenter
import com.zennorel.business.mvp.BaseMvpView
import com.zennorel.panasia.ui.qa.model.QuestionAnswerModel

object AnswerQuestionContract {
    interface Presenter : BaseMvpPresenter<View> {

        fun getAnswerList(count: Int = 30, page: Int)
    }

    interface View : BaseMvpView {
        fun showAnswerList(model: QuestionAnswerModel)
    }
}
