/*
 * Runs searches and keeps search history for the city section. Three methods send a keyword and
 * page number to remote search endpoints and pass result.data to the view. Four methods read,
 * insert or delete SearchHistoryEntity rows in the local database. Every call goes through
 * simpleBridgeSubscribe and reaches mView only while a view is attached.
 */
package com.zennorel.panasia.ui.city.mvp

import com.zennorel.core.Config
import com.zennorel.panasia.PanasiaApplication
import com.zennorel.panasia.api.manager.ApiManager
import com.zennorel.panasia.base.mvp.BaseMvpBridgePresenterImpl
import com.zennorel.panasia.db.AppDatabaseInstance
import com.zennorel.panasia.db.appDatabase
import com.zennorel.panasia.ui.city.contract.CitySearchContract
import com.zennorel.panasia.ui.city.entity.SearchHistoryEntity
import io.reactivex.Observable
import java.util.Date

/**
 * 同城搜索 Presenter
 */
class CitySearchPresenterImpl: BaseMvpBridgePresenterImpl<CitySearchContract.View>(), CitySearchContract.Presenter {

    /**
     * This loads nothing: it deletes stored history of the given type, ignores the DAO result and
     * then calls cleanrAllSearchConditionFinish.
     */
    override fun loadSearchPage(type: Int) {
        // Because of defer, the login check and the delete run at subscription time, not when the
        // chain is built.
        Observable.defer {
            // 未登录时按类型清除，登录后按当前账号和类型清除
            Observable.just(
                if (PanasiaApplication.instance.currentMember == null) {
                    AppDatabaseInstance.instance.database.searchHistoryDao.deleteSearchHistoryByType(type)
                } else {
                    // The !! is covered by the null check in the same expression.
                    AppDatabaseInstance.instance.database.searchHistoryDao.deleteSearchHistoryByUser(PanasiaApplication.instance.currentMember!!.id, type)
                }
            )
        }
            .simpleBridgeSubscribe { _ ->
                mView?.cleanrAllSearchConditionFinish()
            }
    }

    override fun searchSecondhandCar(keyword: String, pageNo: Int) {
        ApiManager.panasiaService
            .searchSecondhandCar(mutableMapOf<String, String>().apply {
                // Both values go as strings in a map, so pageNo 1 is sent as "1"; no page size is
                // sent here.
                put("page_no", pageNo.toString())
                put("keyword", keyword)
            })
            .simpleBridgeSubscribe {result ->
                mView?.searchSecondhandCarFinish(result.data)
            }
    }

    override fun loadSearchHistory(type: Int) {
        Observable.defer {
            // Only the type is passed to the query, so the current member is not one of its
            // arguments.
            Observable.just(appDatabase.searchHistoryDao.getSearchHistoryByType(type))
        }
            .simpleBridgeSubscribe {result ->
                mView?.loadSearchHistoryFinish(result)
            }
    }

    override fun searchNews(keyword: String, pageNo: Int) {
        // Unlike the two car searches, keyword and page go as named arguments rather than a map.
        ApiManager.panasiaService
            .getNewsSearchList(keyword = keyword, pageNo = pageNo)
            .simpleBridgeSubscribe {result ->
                mView?.searchNewsResult(result.data)
            }
    }

    override fun searchNewCar(keyword: String, pageNo: Int) {
        ApiManager.panasiaService
            .searchNewCars(mutableMapOf<String, String>().apply {
                put("keyword", keyword)
                put("page_no", pageNo.toString())
                // The page size comes from Config.maxLength and is turned into a string like the
                // other values.
                put("page_size", Config.maxLength.toString())
            })
            .simpleBridgeSubscribe {result ->
                mView?.searchNewCarResult(result.data)
            }
    }

    override fun addSearchCondition(content: String, type: Int) {
        Observable.defer {
            // The null first field leaves the id unset, and the member id is null when nobody is
            // logged in; defer makes Date() the time of subscription.
            Observable.just(appDatabase.searchHistoryDao.insertSearchHistory(SearchHistoryEntity(
                null,
                PanasiaApplication.instance.currentMember?.id,
                content,
                Date(),
                type
            )))
        }
            .simpleBridgeSubscribe { _ ->
                mView?.addSearchConditionFinish()
            }
    }

    /**
     * The callback hands back the same entity that was passed in, not a value read from the
     * database.
     */
    override fun deleteSearchCondition(entity: SearchHistoryEntity) {
        Observable.defer {
            Observable.just(AppDatabaseInstance.instance.database.searchHistoryDao.deleteSearchHistory(entity))
        }
            .simpleBridgeSubscribe { _ ->
                mView?.deleteSearchConditionFinish(entity)
            }
    }

}
