/*
 * Runs a paged keyword search and, once per search, folds the response's channel list into a
 * single channel item at the head of the results. The needInsertChannel flag carries state across
 * pages. A page 1 call re-arms it, and inserting a channel item clears it, so later pages reach
 * the view without a channel item added.
 */
package com.zennorel.panasia.ui.search.contract.iml

import com.zennorel.panasia.api.manager.ApiManager
import com.zennorel.panasia.base.mvp.BaseMvpBridgePresenterImpl
import com.zennorel.panasia.base.mvp.ResultBean
import com.zennorel.panasia.ui.pag.model.PagItemBean
import com.zennorel.panasia.ui.pag.model.PanasiaGangModel
import com.zennorel.panasia.ui.search.contract.PagResultContract
import io.reactivex.Observable

class PagResultImpl : BaseMvpBridgePresenterImpl<PagResultContract.View>(), PagResultContract.Presenter {
    // Whether the channel list may still be inserted as the first item; reset on the first page
    var needInsertChannel = true

    override fun loadSearch(keyword: String, pageNumer: Int) {
        // Page 1 starts a new search, so a channel item may be inserted again.
        if (pageNumer == 1)
            needInsertChannel = true
        val subscribe: Observable<ResultBean<PanasiaGangModel>> =
            ApiManager.panasiaGangService.getSearchPagList(keyword, pageNumer)
                .compose(applyNetworkSchedulers())

        subscribe.bridgeSubscribe(
            {
                // The empty state needs both lists empty on page 1. Channels alone still produce a
                // list.
                if (it.data.list.isEmpty() &&  it.data.channle_list.isEmpty() && pageNumer == 1) {
                    mView?.showEmpty(keyword)
                } else {
                    if (it.data.channle_list.isNotEmpty() && needInsertChannel) {
                        val pagItemBean = PagItemBean()
                        pagItemBean.list = it.data.channle_list
                        pagItemBean.isChannel = true
                        needInsertChannel = false
                        // If the first entry is already a channel item, it is replaced rather than
                        // a second one being added in front.
                        if(it.data.list.size>0 && (it.data.list[0] as PagItemBean).isChannel)
                        it.data.list[0] = pagItemBean
                        else
                        it.data.list.add(0, pagItemBean)
                    }
                    mView?.showPagList(it.data)
                }
            }, {
                mView?.showSearchError(keyword)
            }
        )
    }
}
