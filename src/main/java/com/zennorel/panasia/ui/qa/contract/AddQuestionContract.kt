/*
 * Pairs a presenter that posts question text with a numeric type and a view that receives the
 * AddQuestionResultModel on success.
 */
package com.zennorel.panasia.ui.qa.contract

import com.zennorel.business.mvp.BaseMvpPresenter
import com.zennorel.business.mvp.BaseMvpView
import com.zennorel.panasia.ui.qa.model.AddQuestionResultModel

object AddQuestionContract {
    interface Presenter : BaseMvpPresenter<View> {
        fun addQuestion(type:Int = 1,describe: String)
    }

    interface View : BaseMvpView {
        fun addQuestionSuccess(result: AddQuestionResultModel)
    }
}
