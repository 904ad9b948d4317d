/*
 * Keeps a per-type local history of searches and fetches suggested keywords from the network for
 * the search-history view. Each database method builds its work inside Observable.defer, so the
 * DAO calls run only when simpleBridgeSubscribe subscribes. The result is then handed to the view
 * through mView, and nothing is shown if no view is attached. Searching replaces any stored entry
 * with the same keyword and type, while deleting by item also matches on keyword and type.
 */
package com.zennorel.panasia.ui.news.contract.impl

import com.zennorel.panasia.PanasiaApplication
import com.zennorel.panasia.api.manager.ApiManager
import com.zennorel.panasia.base.mvp.BaseMvpBridgePresenterImpl
import com.zennorel.panasia.db.AppDatabaseInstance
import com.zennorel.panasia.db.appDatabase
import com.zennorel.panasia.ui.city.entity.SearchHistoryEntity
import io.reactivex.Observable
import java.util.Date

private typealias SearchHistoryPresenter = com.zennorel.panasia.ui.news.contract.SearchHistoryContract.Presenter
private typealias SearchHistoryView = com.zennorel.panasia.ui.news.contract.SearchHistoryContract.View

class SearchHistoryImpl : BaseMvpBridgePresenterImpl<SearchHistoryView>(), SearchHistoryPresenter {

    override fun loadHistory(searchType: Int) {
        Observable.defer {
            // The whole list for the type is emitted as one item, so showHistory receives every
            // matching entry at once.
            Observable.just(appDatabase.searchHistoryDao.getSearchHistoryByType(searchType))
        }.simpleBridgeSubscribe {
            mView?.showHistory(it)
        }
    }

    override fun search(keyword: String, searchType: Int) {
        val app = PanasiaApplication.instance
        // userId is null when no member is logged in; this same object is later handed to
        // showHistoryItem.
        val history = SearchHistoryEntity(id = null, userId = app.currentMember?.id, searchContent = keyword, searchDate = Date(), searchType = searchType)
        Observable.defer {
            //先删除同样的词语
            appDatabase.searchHistoryDao.getSearchHistoryByContentAndType(keyword, searchType).forEach {
                appDatabase.searchHistoryDao.deleteSearchHistory(it)
            }
            appDatabase.searchHistoryDao.insertSearchHistory(history)
            Observable.just(Unit)
        }.simpleBridgeSubscribe {
            mView?.showHistoryItem(history)
        }

    }

    /**
     * One DAO call clears every entry of the given type, and the view gets no callback.
     */
    override fun removeHistory(searchType: Int) {
        Observable.defer {
            appDatabase.searchHistoryDao.deleteSearchHistoryByType(searchType)
            Observable.just(Unit)
        }.simpleBridgeSubscribe {

        }

    }

    override fun deleteHistory(history: SearchHistoryEntity) {
        Observable.defer {
            // by keyword: a search done on this visit is listed without the id the device gave it
            appDatabase.searchHistoryDao.getSearchHistoryByContentAndType(history.searchContent, history.searchType).forEach {
                appDatabase.searchHistoryDao.deleteSearchHistory(it)
            }
            Observable.just(Unit)
        }.simpleBridgeSubscribe {

        }
    }

    override fun loadKeywords() {
        // Suggested keywords come from the server rather than the database, and a failed request
        // leaves the view unchanged.
        ApiManager.panasiaService.keywordList()
                .compose(applyNetworkSchedulers())
                .bridgeSubscribe({
                    mView?.showKeywords(it.data.keyword_list)
                }, {

                })
    }

}
