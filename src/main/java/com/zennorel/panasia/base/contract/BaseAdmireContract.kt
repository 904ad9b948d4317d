/*
 * Declares the MVP pair for liking and unliking a comment: the presenter takes comment and company
 * ids, and the view receives a code on finish or failure.
 */
package com.zennorel.panasia.base.contract

import com.zennorel.business.mvp.BaseMvpPresenter
import com.zennorel.business.mvp.BaseMvpView

interface  BaseAdmireContract {

    interface View : BaseMvpView {

        fun admireCommentFinish(code: Int)

        fun admireCommentFail(code: Int)

        fun cancelAdmireCommentFail(code: Int)
    }


    interface Presenter<V : View>: BaseMvpPresenter<V>{
        /**赞*/
        fun admireComment(commentId: Int, companyId: Int)
        /**取消赞*/
        fun cancelAdmireComment(commentId: Int, companyId: Int)
    }
}
