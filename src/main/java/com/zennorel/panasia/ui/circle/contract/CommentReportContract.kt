/*
 * Pairs a presenter that reports a comment by integer id and integer reason code with a view told
 * whether the report succeeded or failed.
 */
package com.zennorel.panasia.ui.circle.contract

import com.zennorel.business.mvp.BaseMvpPresenter
import com.zennorel.business.mvp.BaseMvpView

/**
 * @desc :CommentReportContract
 */
class CommentReportContract {

    interface View : BaseMvpView {
        fun showReportSuccess()
        fun showReportFailed()
    }

    interface Presenter : BaseMvpPresenter<View> {
        /**
         * 举报评论
         *
         */
        fun reportComment(id: Int, reason: Int)
    }
}
