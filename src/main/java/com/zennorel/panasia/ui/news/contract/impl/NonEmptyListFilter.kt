/*
 * Passes a news page only when its list is non-null and holds at least one item.
 */
package com.zennorel.panasia.ui.news.contract.impl

import com.zennorel.panasia.base.mvp.ResultBean
import com.zennorel.panasia.ui.news.model.NewsBean

import io.reactivex.functions.Predicate

object NonEmptyListFilter : Predicate<ResultBean<NewsBean>> {
    override fun test(it: ResultBean<NewsBean>): Boolean {
        return it.data.list != null && it.data.list.isNotEmpty()
    }
}
