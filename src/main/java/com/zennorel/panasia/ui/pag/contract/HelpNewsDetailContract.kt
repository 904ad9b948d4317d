/*
 * Declares the help news detail contract: a View with callbacks for the detail, the related lists
 * and the admire outcomes, and a Presenter with the matching requests, both built on
 * BaseNewsDetailContract.
 */
package com.zennorel.panasia.ui.pag.contract

import com.zennorel.panasia.base.mvp.BaseListBean
import com.zennorel.panasia.ui.circle.model.NewsListBean
import com.zennorel.panasia.ui.city.contract.BaseNewsDetailContract
import com.zennorel.panasia.ui.city.mvp.model.NewsCommentListBean
import com.zennorel.panasia.ui.pag.model.HelpNewsDetailModel

object HelpNewsDetailContract {
    interface View: BaseNewsDetailContract.View{

        fun getHelpNewsDetailFinish(data: HelpNewsDetailModel)

        /**
         * The Pair's first holds the related news list and its second holds the comment list.
         */
        fun getNewsRelativeDetailFinish(data: Pair<BaseListBean<NewsListBean>, BaseListBean<NewsCommentListBean>>)

        fun admireSucFinish(helpId: String)

        fun cancelAdmireSucFinish(helpId: String)

        fun admireFailFinish()

    }

    interface Presenter: BaseNewsDetailContract.Presenter<View> {

        fun getHelpNewsDetail(helpId: String)

        fun getNewsRelativeDetail(helpId: String, page: Int)

        fun admireHelpNews(helpId: String, thumbUp: Boolean)
    }
}
