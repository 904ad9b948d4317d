package com.zennorel.panasia.ui.qa.contract

import com.zennorel.business.mvp.BaseMvpPresenter
import com.zennorel.business.mvp.BaseMvpView
import com.zennorel.panasia.ui.qa.model.QuestionAnswerModel
import com.zennorel.panasia.ui.qa.model.base.listener.BaseLoadDataListener

object MyQuestionContract {
    interface Presenter : BaseMvpPresenter<View> {

        fun reload()

        fun getMyQuestionPage(keyword: String, page: Int)

        /**
         * With no arguments this asks for the first page of 30 items with an empty keyword.
         */
        fun getMyQuestionList(keyword: String = "", count: Int = 30, page: Int = 1)
    }

    /**
     * Loaded pages reach the view through BaseLoadDataListener; a deletion is reported by numeric
     * id.
     */
    interface View : BaseMvpView, BaseLoadDataListener<QuestionAnswerModel> {
        fun delQuestionSuccess(id: Int)
    }
}
