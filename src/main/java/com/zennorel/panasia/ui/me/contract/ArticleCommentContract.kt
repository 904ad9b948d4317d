/*
 * Binds a refreshable list of ArtcleCommentBean items to its view and adds comment deletion, whose
 * response comes back with the same position value the presenter was given.
 */
package com.zennorel.panasia.ui.me.contract

import com.zennorel.panasia.base.contract.BaseRefreshContract
import com.zennorel.panasia.base.mvp.ResultBean
import com.zennorel.panasia.ui.me.bean.ArtcleCommentBean

interface ArticleCommentContract {
    interface Presenter : BaseRefreshContract.Presenter<ArtcleCommentBean, View> {

        fun deleteComment(id: String,position:Int)
    }

    interface View : BaseRefreshContract.View<ArtcleCommentBean> {
        fun deleteCommentSuc(result: ResultBean<Any>,position: Int)
    }
}
