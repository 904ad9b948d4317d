/*
 * Specialises the generic refresh contract to AdmireListBean items, and the presenter adds a
 * loader keyed by page, message id and an untyped id.
 */
package com.zennorel.panasia.ui.circle.contract

import com.zennorel.panasia.base.contract.BaseRefreshContract
import com.zennorel.panasia.ui.circle.model.AdmireListBean

/**
 * @desc :CircleAdmireListContract
 */
class CircleAdmireListContract {

    interface View : BaseRefreshContract.View<AdmireListBean>

    interface Presenter : BaseRefreshContract.Presenter<AdmireListBean, View> {

        /**
         * 获取点赞列表数据
         *
         * @param page
         * @param messageId
         */
        fun loadAdmireList(page: Int, messageId: String, id: Any?)

    }
}
