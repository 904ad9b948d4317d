/*
 * Removes, in place, the leading run of pinned items from a loaded page. Starting at the first
 * item, it drops each one with top 1 or style_num 6 or 7, and it stops at the first item that is
 * neither.
 */
package com.zennorel.panasia.ui.news.contract.impl

import com.zennorel.panasia.base.mvp.ResultBean
import com.zennorel.panasia.ui.circle.model.NewsListBean
import com.zennorel.panasia.ui.news.model.NewsBean
import com.blankj.utilcode.util.LogUtils

import io.reactivex.functions.Function

object RemoveStickyNews : Function<ResultBean<NewsBean>, ResultBean<NewsBean>> {
    override fun apply(it: ResultBean<NewsBean>): ResultBean<NewsBean> {
        // Failed responses, null or empty lists, and pages whose count is zero or below are
        // returned untouched.
        if (!it.isSuccess || it.data.list.isNullOrEmpty() ||
            (it.data.list != null && it.data.count <= 0)
        ) {
            return it
        }
        val lists = it.data.list
        val newsIterator = lists.iterator()
        while (newsIterator.hasNext()) {
            val bean = newsIterator.next()
            if (bean.top == 1 || bean.style_num == 6 || bean.style_num == 7) {
                newsIterator.remove()
                LogUtils.d("red_wall_getNewsList", "--loadMoreNewsList------remove")
            } else {
                // Only the leading run is removed, so a page ordered [top, normal, top] keeps its
                // last pinned item.
                return it
            }
        }
        return it
    }
}
