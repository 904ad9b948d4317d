/*
 * Pairs a presenter that adopts an answer, deletes a comment by id and position, and loads replies
 * for a question with a view that gets replies, an ApiException on failure, the adoption result
 * and the deleted position.
 */
package com.zennorel.panasia.ui.qa.contract

import com.zennorel.business.mvp.BaseMvpPresenter
import com.zennorel.business.mvp.BaseMvpView
import com.zennorel.core.error.ApiException
import com.zennorel.panasia.ui.qa.model.AdoptionAnswerResultModel
import com.zennorel.panasia.ui.qa.model.QuestionReplyModel
import com.zennorel.panasia.ui.qa.model.base.listener.BaseLoadDataListener

object QuestionDetailContract {
    interface Presenter : BaseMvpPresenter<View> {

        fun adoptAnswer(id: String)

        fun deleteComment(id: String,position:Int)

        /**
         * Omitted arguments request the first page of 30 with flag set to true.
         */
        fun getQuestionAnswerList(id: String, flag: Boolean = true, count: Int = 30, page: Int = 1)
    }

    interface View : BaseMvpView , BaseLoadDataListener<QuestionReplyModel> {
        fun getQuestionAnswerListFail(e: ApiException)
        fun adoptionAnswerSuccess(result: AdoptionAnswerResultModel)
        fun deleteCommentSuc(position:Int)
    }
}
