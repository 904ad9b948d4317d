/*
 * Channel news presenter shared by subclasses that only supply moduleName. Pages come from
 * ApiManager and are written row by row to DatabaseHelper.newsListDao, tagged with channel name,
 * module and a refreshTime that orders them; loadHistoryNews reads those rows back before any
 * request. Each stream goes through the scheduler transformers of the bridge base class, and
 * results reach the view through mView, which may be null. Collecting and cancelling flip the
 * bean's collect flag before the request and restore it on failure.
 */
package com.zennorel.panasia.ui.news.contract.impl

import com.zennorel.panasia.api.manager.ApiManager
import com.zennorel.panasia.base.mvp.BaseMvpBridgePresenterImpl
import com.zennorel.panasia.db.DatabaseHelper
import com.zennorel.panasia.global.Global
import com.zennorel.panasia.ui.circle.model.NewsListBean
import com.zennorel.panasia.ui.city.const_.CollectType
import com.zennorel.panasia.ui.news.contract.NewsItemContract
import com.zennorel.panasia.ui.news.ext.prepare
import com.zennorel.panasia.ui.news.model.ChannelListBean
import io.reactivex.Observable
import io.reactivex.Single
import kotlin.jvm.internal.Ref

/**
 * The news list of one channel page (news or video module): the cached rows first, then refresh
 * and load more from ?ct=news&ac=new_list, each page kept in the local cache of that channel.
 */
abstract class BaseNewsItemPresenterImpl : BaseMvpBridgePresenterImpl<NewsItemContract.View>(),
    NewsItemContract.Presenter {

    /** The module sent with each list request and kept on each cached row. */
    abstract val moduleName: String

    /**
     * A nonzero channel id is sent as its number; id 0 falls back to en_short_name, or to an empty
     * string when that is null, so id 0 with en_short_name "sg" sends channel=sg.
     */
    private fun newsParams(channel: ChannelListBean, page: Int, lng: String, lat: String) = mutableMapOf(
        "channel" to if (channel.id != 0) channel.id.toString() else (channel.en_short_name ?: ""),
        "module" to moduleName,
        "page" to page.toString(),
        "page_size" to Global.pageSize.toString(),
        "lng" to lng,
        "lat" to lat
    )

    /**
     * Shows the channel's cached rows (the page then refreshes itself) and asks the server which
     * of them were taken down; with nothing cached, loads the first page at once.
     */
    override fun loadHistoryNews(channel: ChannelListBean, historyList: MutableList<NewsListBean>, tipMsg: String, nidstr: String) {
        // fromCallable defers the DAO query until subscription, so it runs on whatever scheduler
        // the transformer chooses, and an exception it throws reaches the error branch.
        Single.fromCallable {
            DatabaseHelper.newsListDao.getNewsList(moduleName, channel.name)
        }.compose(applyNetworkSchedulersS()).bridgeSubscribe({ cached ->
            if (cached.isNotEmpty()) {
                // The view gets a copy of the cached rows straight away; the removal check runs
                // afterwards, so taken-down rows stay visible until onFilterSuccess arrives.
                mView?.onNewsListSuccess(cached.toMutableList())
                filterCachedNews(channel, cached)
            } else {
                refreshNewsList(channel, historyList, false, tipMsg, nidstr)
            }
        }, {
            // A failed cache read is treated like an empty cache and falls back to a first-page
            // request.
            refreshNewsList(channel, historyList, false, tipMsg, nidstr)
        })
    }

    private fun filterCachedNews(channel: ChannelListBean, cached: List<NewsListBean>) {
        // The ids go out as one comma string, e.g. ids 11 and 12 give "11,12". Each row the chain
        // emits is deleted from the cache by id before the view hears of it, so cache and screen
        // drop the same rows.
        addSubscription(Observable.just(cached.joinToString(",") { it.newsId })
            .filter(NotEmptyIdFilter)
            .flatMap(FilterNewsRequest(channel))
            .flatMap(ToFilterObservable)
            .doOnNext { DatabaseHelper.newsListDao.deleteNewsById(it.id) }
            .compose(applyNetworkSchedulers())
            .subscribe({ mView?.onFilterSuccess(it) }, FilterErrorHandler))
    }

    /**
     * Loads the first page. The rows already shown that the new page repeats are dropped, the
     * new rows go first, and the count of new rows is handed to the view with the page.
     */
    override fun refreshNewsList(channel: ChannelListBean, historyList: MutableList<NewsListBean>, needLoadTip: Boolean, tipMsg: String, nidstr: String) {
        // The counter is handed to FilterRecommendNews and read back in the success branch; IntRef
        // lets both share one mutable int, which stays 0 if nothing sets it.
        val counter = Ref.IntRef()
        // The chain works on this copy, so the caller's historyList is never modified here.
        val cached = historyList.toMutableList()
        ApiManager.panasiaService.getNewsList(newsParams(channel, 1, tipMsg, nidstr))
            .map(AssignLineCounts)
            .map(FilterRecommendNews(channel, needLoadTip, cached, counter))
            .map {
                // Saving happens inside map, before the page reaches the view, and uses the
                // default timestamp so this page ranks newest in the cache.
                val fresh = it.data.list ?: mutableListOf()
                saveNews(channel, fresh)
                it
            }
            .compose(applyNetworkSchedulers())
            .bridgeSubscribe({
                val fresh = it.data.list ?: mutableListOf()
                // In a recommend channel the whole page counts as new; elsewhere the count is
                // whatever FilterRecommendNews put in counter.
                val count = if (channel.isRecomChannel) fresh.size else counter.element
                // fresh + cached builds a new list with the new page first, e.g. 10 new rows over
                // 30 shown give 40.
                mView?.onNewsPageWithExtra(fresh + cached, count, it.data.entertainment_rank_list)
            }, {
                // A null message is passed on as an empty string.
                mView?.onNewsMessage(it.message ?: "")
            })
    }

    override fun loadMoreNewsList(mData: MutableList<NewsListBean>, channel: ChannelListBean, type: Int, tipMsg: String, nidstr: String) {
        // oldest is the smallest refreshTime among the shown rows, or the current time when mData
        // is empty. The next page is saved just below it, so it sorts after everything shown:
        // shown times 5000 down to 4990 make the new rows 4989, 4988 and so on.
        val oldest = mData.fold(System.currentTimeMillis()) { acc, news -> minOf(acc, news.refreshTime) }
        ApiManager.panasiaService.getNewsList(newsParams(channel, type, tipMsg, nidstr))
            .map(RemoveStickyNews)
            .map(RemoveDuplicateNews(mData))
            .map(AssignLineCounts)
            .map {
                val page = it.data.list ?: mutableListOf()
                saveNews(channel, page, oldest - 1)
                page
            }
            .compose(applyNetworkSchedulers())
            .bridgeSubscribe({
                // The view gets the page left after sticky and duplicate rows were removed, with
                // its size, which is 0 when nothing remained.
                mView?.onNewsPageSuccess(it, it.size)
            }, {
                mView?.onNewsError(it.message ?: "")
            })
    }

    /**
     * Mutates the beans themselves, so the objects later sent to the view carry the same channel,
     * module and refreshTime; with now 1000, three rows get 1000, 999 and 998.
     */
    private fun saveNews(channel: ChannelListBean, list: List<NewsListBean>, now: Long = System.currentTimeMillis()) {
        list.forEachIndexed { index, news ->
            news.prepare()
            news.channelName = channel.name
            news.module = moduleName
            // Newer pages sort first in the cache: rows of one page keep their order.
            news.refreshTime = now - index
            DatabaseHelper.newsListDao.insertNewsList(news)
        }
    }

    /** Reloads one row whose cover image expired. */
    override fun loadNewsByChannel(id: Int, subid: String) {
        // Only subid is sent to the server; id is just echoed to the view on success or failure so
        // it can find the row.
        ApiManager.panasiaService.getNewsDetail(subid)
            .map(SaveAndGetInfo)
            .compose(applyNetworkSchedulers())
            .bridgeSubscribe({ mView?.onNewsItemUpdated(id, it) }, { mView?.onNewsLoadFail(id) })
    }

    /** Marks a news as read in the cache. */
    override fun loadNewsDetail(data: NewsListBean) {
        // The flag is set on the bean before the write, and a failed write is ignored, so the row
        // stays marked as read.
        data.read = 1
        Single.create(UpdateNewsRead(data)).compose(applyNetworkSchedulersS())
            .bridgeSubscribe(UpdateReadIgnoreResult, {})
    }

    /**
     * Tells the server the member lost interest in a news (poor quality, repeated, or its
     * source), and drops the row from the cache.
     */
    override fun searchNews(keyword: String, type: Int?, page: Int?, nidstr: String?) {
        // keyword is sent as news_id, and each optional argument adds its key only when non-null,
        // e.g. type 1 with page and nidstr null sends news_id and poor_quality=1.
        val params = mutableMapOf("news_id" to keyword)
        type?.let { params["poor_quality"] = it.toString() }
        page?.let { params["repeat"] = it.toString() }
        nidstr?.let { params["source"] = it }
        // RemoveInterest sits in map after the response, so the cache is only touched once the
        // server has answered.
        ApiManager.panasiaService.uninterest(params)
            .map(RemoveInterest(keyword))
            .compose(applyNetworkSchedulers())
            .bridgeSubscribe(UninterestIgnoreResult, UninterestIgnoreError)
    }

    override fun collectNews(data: NewsListBean, collectType: CollectType, position: Int) {
        // Set to 1 before the request so the screen can reflect it at once; SaveCollectedNews
        // stores the bean once the server accepts, and a failure puts the flag back to 0.
        data.collect = 1
        ApiManager.panasiaService.collectNews(data.newsId, 1)
            .map(SaveCollectedNews(data))
            .compose(applyNetworkSchedulers())
            .bridgeSubscribe(CollectDoneHandler, {
                data.collect = 0
                mView?.showError(it.message)
            })
    }

    override fun cancelCollectNews(data: NewsListBean, collectType: CollectType, position: Int) {
        // The reverse of collectNews: the flag drops to 0 first, RemoveCollectedNews runs on
        // success, and a failure restores 1.
        data.collect = 0
        ApiManager.panasiaService.collectNews(data.newsId, 0)
            .map(RemoveCollectedNews(data))
            .compose(applyNetworkSchedulers())
            .bridgeSubscribe(CancelCollectDoneHandler, {
                data.collect = 1
                mView?.showError(it.message)
            })
    }
}
