/*
 * Declares a plain MVP pair for an admire list: the presenter fetches a page by id and type, and
 * the view gets the page as a list bean, a failure, or notice that the comment was deleted.
 */
package com.zennorel.panasia.ui.circle.contract

import com.zennorel.business.mvp.BaseMvpPresenter
import com.zennorel.business.mvp.BaseMvpView
import com.zennorel.panasia.base.mvp.BaseListBean
import com.zennorel.panasia.ui.circle.model.AdmireListBean

/**
 * @desc :CommentAdmireListContract
 */
class CommentAdmireListContract {

    interface View : BaseMvpView {

        fun onAdmireListSuccess(mBean: BaseListBean<AdmireListBean>)
        fun onAdmireListFail()

        fun onCommentDelete()

    }

    interface Presenter : BaseMvpPresenter<View> {

        /**
         * 获取点赞列表数据
         *
         */
        fun admireList(page: Int, id: String, type: Int)

    }
}
