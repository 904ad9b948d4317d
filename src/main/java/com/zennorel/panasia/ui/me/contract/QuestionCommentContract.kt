/*
 * Binds a refreshable list of QuestionCommentBean items to its view and adds comment deletion,
 * whose response comes back with the same position value the presenter was given.
 */
package com.zennorel.panasia.ui.me.contract

import com.zennorel.panasia.base.contract.BaseRefreshContract
import com.zennorel.panasia.base.mvp.ResultBean
import com.zennorel.panasia.ui.me.bean.QuestionCommentBean

interface QuestionCommentContract {
    interface Presenter : BaseRefreshContract.Presenter<QuestionCommentBean, View> {

        fun deleteComment(id: String, position: Int)
    }

    interface View : BaseRefreshContract.View<QuestionCommentBean> {
        fun deleteCommentSuc(result: ResultBean<Any>, position: Int)
    }
}
