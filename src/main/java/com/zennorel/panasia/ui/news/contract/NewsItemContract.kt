/*
 * Declares the MVP pair for a news feed. The presenter loads news by channel, refreshes a
 * channel's list or appends to it, restores history items, searches, opens a detail, and collects
 * or uncollects the item at a position. The view receives whole lists or pages with a count,
 * filter changes, per-item updates by position, tips, messages, errors and a refresh-complete
 * signal.
 */
package com.zennorel.panasia.ui.news.contract

import com.zennorel.business.mvp.BaseMvpPresenter
import com.zennorel.business.mvp.BaseMvpView
import com.zennorel.panasia.ui.circle.model.NewsListBean
import com.zennorel.panasia.ui.city.const_.CollectType
import com.zennorel.panasia.ui.news.model.ChannelListBean
import com.zennorel.panasia.ui.news.model.EntertainmentBean
import com.zennorel.panasia.ui.news.model.FilterBean

class NewsItemContract {

    interface View : BaseMvpView {
        fun onNewsListSuccess(data: MutableList<NewsListBean>)

        /**
         * count is the number of news items on the page.
         */
        fun onNewsPageSuccess(data: List<NewsListBean>, count: Int)

        /**
         * extra is nullable, so every view must handle a page that arrives without an
         * EntertainmentBean.
         */
        fun onNewsPageWithExtra(data: List<NewsListBean>, count: Int, extra: EntertainmentBean?)

        fun onNewsCount(count: Int)

        fun onFilterChanged(data: FilterBean)

        fun onNewsItemUpdated(position: Int, data: NewsListBean)

        fun onNewsTip(msg: String)

        fun onNewsMessage(msg: String)

        fun onFilterSuccess(filter: FilterBean)

        fun onNewsRefreshComplete()

        fun onNewsError(msg: String)

        fun onNewsLoadFail(position: Int)
    }

    interface Presenter : BaseMvpPresenter<View> {

        fun cancelCollectNews(data: NewsListBean, collectType: CollectType, position: Int)

        fun collectNews(data: NewsListBean, collectType: CollectType, position: Int)

        fun loadNewsDetail(data: NewsListBean)

        fun searchNews(keyword: String, type: Int?, page: Int?, nidstr: String?)

        fun loadNewsByChannel(id: Int, subid: String)

        /**
         * tipMsg and nidstr default to empty strings on the history, refresh and load-more calls,
         * so callers may leave them out.
         */
        fun loadHistoryNews(channel: ChannelListBean, historyList: MutableList<NewsListBean>, tipMsg: String = "", nidstr: String = "")

        fun refreshNewsList(channel: ChannelListBean, historyList: MutableList<NewsListBean>, needLoadTip: Boolean, tipMsg: String = "", nidstr: String = "")

        /**
         * mData is a MutableList, so an implementation can change the caller's list in place.
         */
        fun loadMoreNewsList(mData: MutableList<NewsListBean>, channel: ChannelListBean, type: Int, tipMsg: String = "", nidstr: String = "")
    }
}
