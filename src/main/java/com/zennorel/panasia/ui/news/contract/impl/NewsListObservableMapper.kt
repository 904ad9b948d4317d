/*
 * Flattens a news page into an Observable that emits each list item in order. An empty list
 * completes without emitting anything.
 */
package com.zennorel.panasia.ui.news.contract.impl

import com.zennorel.panasia.base.mvp.ResultBean
import com.zennorel.panasia.ui.circle.model.NewsListBean
import com.zennorel.panasia.ui.news.model.NewsBean

import io.reactivex.Observable
import io.reactivex.functions.Function

object NewsListObservableMapper : Function<ResultBean<NewsBean>, Observable<NewsListBean>> {
    override fun apply(it: ResultBean<NewsBean>): Observable<NewsListBean> {
        return Observable.fromIterable(it.data.list)
    }
}
