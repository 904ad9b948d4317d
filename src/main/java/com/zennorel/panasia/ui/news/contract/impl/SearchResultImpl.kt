/*
 * Loads one page of search results for a keyword and prepares each item before it reaches the
 * view. Inside map, every item gets a highlighted title span and its display data. Which
 * highlighting is used depends on whether the response carries a non-empty key_word_list. The view
 * then receives the page, a no-result notice, or the keyword alone on failure.
 */
package com.zennorel.panasia.ui.news.contract.impl

import com.zennorel.panasia.R
import com.zennorel.panasia.api.manager.ApiManager
import com.zennorel.panasia.base.mvp.BaseMvpBridgePresenterImpl
import com.zennorel.panasia.ext.getColor
import com.zennorel.panasia.ext.getSearchHighLightSpan
import com.zennorel.panasia.ext.getSearchHighLightSpan
import com.zennorel.panasia.global.Global
import com.zennorel.panasia.ui.news.contract.SearchResultContract
import com.zennorel.panasia.ui.news.ext.initDisplayData

private typealias SearchResultView = SearchResultContract.View
private typealias SearchResultPresenter = SearchResultContract.Presenter

class SearchResultImpl : BaseMvpBridgePresenterImpl<SearchResultView>(), SearchResultPresenter {
    override fun search(keyword: String, page: Int) {
        ApiManager.panasiaService.searchList(keyword, page, Global.pageSize)
                .map {
                    // With key_word_list such as ["tea"], each plain title has "tea" coloured with
                    // colorPrimary. Without it, the server's highlight_title is converted instead.
                    // A null title or highlight_title leaves the span null.
                    if (it.data.key_word_list != null && it.data.key_word_list.isNotEmpty()) {
                        it.data.list.forEach { listBean ->
                            listBean.highlight_title_spannable =
                                    listBean.title?.getSearchHighLightSpan(it.data.key_word_list, R.color.colorPrimary.getColor())
                            listBean.initDisplayData()
                        }
                    } else {
                        it.data.list.forEach { listBean ->
                            listBean.highlight_title_spannable =
                                    listBean.highlight_title?.getSearchHighLightSpan()
                            listBean.initDisplayData()
                        }
                    }
                    return@map it
                }.compose(applyNetworkSchedulers())
                .bridgeSubscribe({
                    // Only an empty first page counts as no result, so an empty page 3 is still
                    // passed to showSearchResult.
                    if (it.data.list.isEmpty() && page == 1) {
                        mView?.showNoResult(keyword)
                    } else {
                        mView?.showSearchResult(it.data)
                    }
                }, {
                    // On any error the view is only given the keyword back.
                    mView?.showKeyword(keyword)
                })
    }
}
