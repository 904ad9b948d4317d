/*
 * Declares the collection MVP pair. The presenter pages collected news and cancels collection for
 * a batch of integer ids. The view receives a list page or a list of ids.
 */
package com.zennorel.panasia.ui.news.contract

import com.zennorel.business.mvp.BaseMvpPresenter
import com.zennorel.business.mvp.BaseMvpView
import com.zennorel.panasia.base.mvp.BaseListBean
import com.zennorel.panasia.ui.circle.model.NewsListBean

class NewsCollectContract {

    interface View:BaseMvpView{

        fun onCollectListSuccess(data: BaseListBean<NewsListBean>)

        fun onCollectIdsSuccess(ids: List<Int>)
    }

    interface Presenter : BaseMvpPresenter<View> {

        fun loadCollectList(page:Int)

        fun cancelCollect(ids:List<Int>)
    }
}
