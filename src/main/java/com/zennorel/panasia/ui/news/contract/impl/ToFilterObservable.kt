/*
 * Turns a filter-list response into an Observable that emits each FilterBean from its data, one by
 * one and in order.
 */
package com.zennorel.panasia.ui.news.contract.impl

import com.zennorel.panasia.base.mvp.ResultBean
import com.zennorel.panasia.ui.news.model.FilterBean

import io.reactivex.Observable
import io.reactivex.functions.Function

object ToFilterObservable : Function<ResultBean<List<FilterBean>>, Observable<FilterBean>> {
    override fun apply(it: ResultBean<List<FilterBean>>): Observable<FilterBean> {
        return Observable.fromIterable(it.data)
    }
}
