/*
 * Pairs a presenter that loads one message detail by type, id and message id with a view that gets
 * the outcome. The view has separate callbacks for feedback, report, system and self-media
 * details, the last two both carrying SystemDetailModel, plus a title setter and a failure
 * callback taking a message string.
 */
package com.zennorel.panasia.ui.circle.contract

import com.zennorel.business.mvp.BaseMvpPresenter
import com.zennorel.business.mvp.BaseMvpView
import com.zennorel.panasia.ui.circle.model.FeedbackDetailModel
import com.zennorel.panasia.ui.circle.model.ReportDetailModel
import com.zennorel.panasia.ui.circle.model.SystemDetailModel

/**
 * @desc :圈子消息详情
 */
object MessageDetailContract {

    interface View : BaseMvpView {

        fun setMessageTitle(s: String)
        fun getMessageDetailFailed(it: String)
        fun getFeedbackDetail(detail: FeedbackDetailModel)
        fun getReportDetail(detail: ReportDetailModel)
        fun getSystemDetail(detail: SystemDetailModel)
        fun getSelfMediaDetail(detail: SystemDetailModel)

    }

    /**
     * type selects which detail callback answers.
     */
    interface Presenter : BaseMvpPresenter<View> {

        /**
         * 加载消息详情
         *
         */
        fun loadMessageDetail(type: Int, id: String, messageId: String)

    }
}
