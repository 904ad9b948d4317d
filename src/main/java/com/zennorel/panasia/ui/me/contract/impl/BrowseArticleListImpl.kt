/*
 * Presenter for a paged browse-history list of articles. getObservable picks the history endpoint
 * that loads each page, and mapObservable splices date header items into that page. The other
 * methods delete a history entry, follow or unfollow an author, and copy an author's focus state
 * into the local database. Every view callback goes through mView with a safe call, so a missing
 * view is skipped.
 */
package com.zennorel.panasia.ui.me.contract.impl

import android.os.Build
import com.zennorel.core.ext.formatConversationTime
import com.zennorel.panasia.api.manager.ApiManager
import com.zennorel.panasia.base.mvp.BaseListBean
import com.zennorel.panasia.base.mvp.BaseRefreshImpl
import com.zennorel.panasia.base.mvp.ResultBean
import com.zennorel.panasia.db.DatabaseHelper
import com.zennorel.panasia.ui.circle.model.NewsListBean
import com.zennorel.panasia.ui.me.contract.BrowseArticleContract
import com.blankj.utilcode.util.LogUtils
import io.reactivex.Observable
import io.reactivex.ObservableOnSubscribe

class BrowseArticleListImpl : BaseRefreshImpl<NewsListBean, BrowseArticleContract.View>(), BrowseArticleContract.Presenter {
    override fun getObservable(page: Int, params: Any?): Observable<ResultBean<BaseListBean<NewsListBean>>> {
        // params must be a non-null Boolean: null fails the !! assertion and any other type fails
        // the cast. True loads the push browse history and false loads the regular one.
        return if (params?.let { it as Boolean }!!) {
            ApiManager.panasiaService.getPushBrowseArticle(page)
        } else ApiManager.panasiaService.getBrowseArticle(page)
    }

    override fun mapObservable(model: ResultBean<BaseListBean<NewsListBean>>, params: Any?) {
        insertDateHeaders(model)
    }

    override fun deleteHistory(id: Int, position: Int) {
        // On success the view gets back only the list position, not the deleted id.
        ApiManager.panasiaService
                .deleteArticleHistory(id)
                .loadingBridgeSubscribe({ mView?.deleteHistorySuc(position) })
    }


    // Inserts a date header item before each run of items sharing the same browse date
    fun insertDateHeaders(it: ResultBean<BaseListBean<NewsListBean>>) {
        // Keys are positions in the final list: x is the item's index in the original page and
        // map.size counts the headers already queued ahead of it. For dates A, A, B the headers
        // get keys 0 and 3 (2 + 1), which gives header, A, A, header, B.
        val map = mutableMapOf<Int, NewsListBean>()
        var preDate = ""
        val list = it.data.list
        var x = 0
        list.forEach {
            if (it.browse_date != preDate) {
                val tag = NewsListBean()
                tag.title = it.browse_time.formatConversationTime()
                // A style_num of 100 marks the item as a date header rather than an article.
                tag.style_num = 100
                map[x + map.size] = tag
                preDate = it.browse_date
            }
            x++
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            val set = map.entries
            // The map keeps insertion order, so keys arrive in ascending order and each add lands
            // after earlier headers have already shifted the list. This step runs only on API
            // level N and above.
            for ((k, v) in set) {
                it.data.list.add(k, v)
            }
        }
        it.data.list.forEach { bean ->
            LogUtils.d("red_wall_test", "style_num:${bean.style_num}----title:${bean.title}---size:${it.data.list.size.toString()}")
        }
    }

    override fun followMember(member_id: String, isFocus: Boolean, position: Int) {
        mView?.loading()
        // isFocus true follows the member and false unfollows. Loading is cleared on both success
        // and error.
        val observable = if (isFocus) {
            ApiManager.panasiaService.addFocus(member_id)
        } else {
            ApiManager.panasiaService.delFocus(member_id)
        }
        observable
                .compose(applyNetworkSchedulers())
                .bridgeSubscribe(
                        {
                            mView?.followMemberSuccess(member_id, isFocus, position)
                            mView?.unloading()
                        },
                        {
                            mView?.showMessage(it.message)
                            mView?.unloading()
                        }
                )
    }

    override fun browseArticle(newsListBean: NewsListBean) {
        // The database write runs inside the subscription. A missing selfmedia_info skips the
        // write but still emits one empty item, so updateDataBaseSuccess fires either way.
        Observable.create(ObservableOnSubscribe<String> {
            newsListBean.selfmedia_info?.let {
                val isFcous = it.is_focus
                DatabaseHelper.newsListDao.updateFocusState(newsListBean.selfmedia_info?.member_id, isFcous)  //关注state与数据库相同，更新新闻数据库对应关注state
            }
            it.onNext("")
            it.onComplete()
        })
                .compose(applyNetworkSchedulers())
                .simpleBridgeSubscribe { mView?.updateDataBaseSuccess() }
    }


}
