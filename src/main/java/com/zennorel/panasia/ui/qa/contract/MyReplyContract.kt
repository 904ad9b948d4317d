/*
 * Pairs a presenter that loads comments a page at a time, page 1 of 30 by default, with a view
 * that takes QuestionAnswerModel pages through BaseLoadDataListener.
 */
package com.zennorel.panasia.ui.qa.contract

import com.zennorel.business.mvp.BaseMvpPresenter
import com.zennorel.business.mvp.BaseMvpView
import com.zennorel.panasia.ui.qa.model.QuestionAnswerModel
import com.zennorel.panasia.ui.qa.model.base.listener.BaseLoadDataListener

object MyReplyContract {
    interface Presenter : BaseMvpPresenter<MyReplyContract.View> {

        fun getMyComment(count: Int = 30, page: Int = 1)
    }

    interface View : BaseMvpView ,BaseLoadDataListener<QuestionAnswerModel>
}
