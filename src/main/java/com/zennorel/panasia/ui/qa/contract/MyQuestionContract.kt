package com.zennorel.panasia.ui.qa.contract

import com.zennorel.business.mvp.BaseMvpPresenter
import com.zennorel.business.mvp.BaseMvpView
import com.zennorel.panasia.ui.qa.model.QuestionAnswerModel
import com.zennorel.panasia.ui.qa.model.base.listener.BaseLoadDataListener

object MyQuestionContract {
    interface Presenter : BaseMvpPresenter<View> {

        fun reload() = getLocalMyQuestionList()

        /** The member's questions, one page of pageSize. */
        fun getMyQuestionList(memberId: String, pageSize: Int, page: Int)

        /** The questions kept in the local browse history. */
        fun getLocalMyQuestionList()

        /** Deletes a question; index is the row reported back to delQuestionSuccess. */
        fun delQuestion(id: String, index: Int)
    }

    /**
     * Loaded pages reach the view through BaseLoadDataListener; a deletion is reported by numeric
     * id.
     */
    interface View : BaseMvpView, BaseLoadDataListener<QuestionAnswerModel> {
        fun delQuestionSuccess(id: Int)
    }
}
