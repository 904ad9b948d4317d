/*
 * Reconciles a fresh news page with a caller-owned cached list and the channel's stored rows
 * before the page moves on. In the recommend channel it may clear both stores, then drops cached
 * items whose ids reappear. In other channels it counts incoming items that are pinned,
 * special-styled or replace a cached item, then deletes the stored rows. The cached list and
 * counter are shared with the caller and changed in place, and the page itself passes through
 * unchanged.
 */
package com.zennorel.panasia.ui.news.contract.impl

import com.zennorel.panasia.base.mvp.ResultBean
import com.zennorel.panasia.db.DatabaseHelper
import com.zennorel.panasia.ui.circle.model.NewsListBean
import com.zennorel.panasia.ui.news.model.ChannelListBean
import com.zennorel.panasia.ui.news.model.NewsBean
import com.blankj.utilcode.util.LogUtils

import io.reactivex.functions.Function

import kotlin.jvm.internal.Ref

class FilterRecommendNews(
    private val channel: ChannelListBean,
    private val refresh: Boolean,
    private val cached: MutableList<NewsListBean>,
    private val counter: Ref.IntRef
) :
    Function<ResultBean<NewsBean>, ResultBean<NewsBean>> {
    override fun apply(it: ResultBean<NewsBean>): ResultBean<NewsBean> {
        //如果是推荐频道
        if (channel.isRecomChannel) {
            //不显示缓存且refresh为false时，清空数据库与缓存列表
            if (it.data.is_show_cache == 0 && !refresh) {
                // Database and memory are cleared together, so neither keeps rows the other lacks.
                DatabaseHelper.newsListDao.deleteNewsByChannel(channel.name)
                cached.clear()
            }
            //移除缓存列表中与新数据重复的数据
            for (news in it.data.list) {
                //仅当新数据类型不为5时移除
                cached.iterator().run {
                    // The whole cached list is scanned, so every copy of a matching id goes, but
                    // an incoming type-5 item leaves its cached copy in place.
                    while (hasNext()) {
                        if (next().newsId == news.newsId && news.type != 5) remove()
                    }
                }
            }
        } else {
            for (dc in cached) {
                LogUtils.d("red_wall_count", "old--:${dc.newsId}--->style-num--->${dc.style_num}")
            }
            for (dc in it.data.list) {
                // These items count without touching the cache: top 1, type 5, or style_num 6, 7,
                // 8, 10 or 11.
                if ((dc.top == 1)
                    || dc.style_num == 6
                    || dc.style_num == 7
                    || dc.type == 5
                    || dc.style_num == 8
                    || dc.style_num == 10
                    || dc.style_num == 11
                ) {

                    counter.element++

                } else {
                    // For example, a page of one pinned item, one whose id is cached and one new
                    // item raises the counter by 2.
                    cached.iterator().run {
                        while (hasNext()) {
                            if (next().newsId == dc.newsId && dc.type != 5 && dc.top != 1) {
                                remove()
                                counter.element++
                                LogUtils.d("red_wall_count", "news--count:${counter.element}")
                                // This leaves the scan after the first match, so only one cached
                                // copy is removed and counted per incoming item.
                                return@run
                            }
                        }
                    }
                }
                LogUtils.d(
                    "red_wall_count",
                    "newNews--:${dc.newsId}--->style-num--->${dc.style_num}"
                )
            }
            // Stored rows for this channel are deleted after every non-recommend page, whatever
            // the loop found.
            DatabaseHelper.newsListDao.deleteNewsByChannel(channel.name)
        }

        return it
    }

}
