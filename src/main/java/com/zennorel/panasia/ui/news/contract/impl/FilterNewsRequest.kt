/*
 * Turns a string into the filter-list request for one channel, passing it through as the request's
 * first argument.
 */
package com.zennorel.panasia.ui.news.contract.impl

import com.zennorel.panasia.api.manager.ApiManager
import com.zennorel.panasia.base.mvp.ResultBean
import com.zennorel.panasia.ui.news.model.ChannelListBean
import com.zennorel.panasia.ui.news.model.FilterBean

import io.reactivex.Observable
import io.reactivex.functions.Function

class FilterNewsRequest(private val channel: ChannelListBean) :
    Function<String, Observable<ResultBean<List<FilterBean>>>> {
    override fun apply(it: String): Observable<ResultBean<List<FilterBean>>> {
        // The channel is keyed by its numeric id when nonzero, so id 12 sends "12", while id 0
        // falls back to en_short_name.
        return ApiManager.panasiaService
            .getFilterNewsList(it, if (channel.id != 0) channel.id.toString() else channel.en_short_name)
    }
}
