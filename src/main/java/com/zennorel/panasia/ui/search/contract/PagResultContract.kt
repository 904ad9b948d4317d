/*
 * Pairs a search view and presenter for PanasiaGangModel results: loadSearch fetches one page per
 * keyword, and the view shows the list, an empty state or an error.
 */
package com.zennorel.panasia.ui.search.contract

import com.zennorel.business.mvp.BaseMvpPresenter
import com.zennorel.business.mvp.BaseMvpView
import com.zennorel.panasia.ui.pag.model.PanasiaGangModel

interface PagResultContract {
    interface View : BaseMvpView {
        fun showPagList(model: PanasiaGangModel)
        fun showEmpty(keyword: String)
        fun showSearchError(keyword: String)
    }

    interface Presenter : BaseMvpPresenter<View> {
        //搜索接口
        fun loadSearch(keyword: String, pageNumer: Int)
    }
}
