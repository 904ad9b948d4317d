/*
 * Runs a news keyword search and prepares each result for display before it reaches the view. The
 * request also carries Global.searchType. The map step builds a highlighted title span and calls
 * prepareDisplay on every item, and then the outcome goes to the list, empty or error callback.
 */
package com.zennorel.panasia.ui.search.contract.iml

import com.zennorel.panasia.R
import com.zennorel.panasia.api.manager.ApiManager
import com.zennorel.panasia.base.mvp.BaseMvpBridgePresenterImpl
import com.zennorel.panasia.base.mvp.ResultBean
import com.zennorel.panasia.ext.getColor
import com.zennorel.panasia.ext.getSearchHighLightSpan
import com.zennorel.panasia.ext.getSearchHighLightSpan
import com.zennorel.panasia.global.Global
import com.zennorel.panasia.ui.news.ext.prepareDisplay
import com.zennorel.panasia.ui.news.model.SearchListBean
import com.zennorel.panasia.ui.search.contract.NewsResultContract
import io.reactivex.Observable

class NewsResultImpl : BaseMvpBridgePresenterImpl<NewsResultContract.View>(), NewsResultContract.Presenter {

    override fun loadSearch(keyword: String, pageNumer: Int) {
        val subscribe: Observable<ResultBean<SearchListBean>> =
            ApiManager.panasiaService.searchList(keyword, pageNumer, Global.searchType)
                .map { entity ->
                    if (entity.data.key_word_list != null && entity.data.key_word_list.isNotEmpty()) {
                        entity.data.list.forEach {
                            it.highlight_title_spannable =
                                it.title?.getSearchHighLightSpan(
                                    entity.data.key_word_list,
                                    R.color.colorPrimary.getColor()
                                )
                            it.prepareDisplay()
                        }
                    } else {
                        // Without a keyword list, the span is built instead from the server's
                        // highlight_title, using the extension's default arguments.
                        entity.data.list.forEach {
                            it.highlight_title_spannable = it.highlight_title?.getSearchHighLightSpan()
                            it.prepareDisplay()
                        }
                    }
                    return@map entity
                }
                .compose(applyNetworkSchedulers())

        subscribe.bridgeSubscribe(
            {
                // Only an empty first page shows the empty state. An empty later page still goes
                // to showSearchList, so the view receives the end of paging as an empty list.
                if (it.data.list.isEmpty() && pageNumer == 1) {
                    mView?.showEmpty(keyword)
                } else {
                    mView?.showSearchList(it.data)
                }
            }, {
                mView?.showSearchError(keyword)
            }
        )
    }
}
