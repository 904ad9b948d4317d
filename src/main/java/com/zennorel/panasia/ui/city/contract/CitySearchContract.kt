/*
 * Declares the MVP contract for city search: the Presenter handles a search history keyed by an
 * Int type and runs paged keyword searches over new cars, second-hand cars and news, while the
 * View receives each history change or result list.
 */
package com.zennorel.panasia.ui.city.contract

import com.zennorel.business.mvp.BaseMvpPresenter
import com.zennorel.business.mvp.BaseMvpView
import com.zennorel.panasia.ui.city.entity.SearchHistoryEntity
import com.zennorel.panasia.ui.city.mvp.model.SearchNewCarModel
import com.zennorel.panasia.ui.city.mvp.model.SearchNewsModel
import com.zennorel.panasia.ui.city.mvp.model.SecondhandCarModelList

object CitySearchContract {

    interface View : BaseMvpView {
        fun loadSearchHistoryFinish(pair: List<SearchHistoryEntity>)
        fun addSearchConditionFinish()
        fun deleteSearchConditionFinish(condition: SearchHistoryEntity)
        fun cleanrAllSearchConditionFinish()
        fun searchNewCarResult(result: SearchNewCarModel)
        fun searchSecondhandCarFinish(result: SecondhandCarModelList)
        fun searchNewsResult(result: SearchNewsModel)
    }

    interface Presenter : BaseMvpPresenter<View> {
        fun loadSearchHistory(type: Int)
        fun addSearchCondition(condition: String, type: Int)
        /**
         * Takes the whole SearchHistoryEntity, and the View's delete callback hands the same type
         * back, so the view is told which entry was removed.
         */
        fun deleteSearchCondition(condition: SearchHistoryEntity)
        fun searchNewCar(keyword: String, pageNum: Int)
        fun searchSecondhandCar(keyword: String, pageNum: Int)
        fun searchNews(keyword: String, pageNum: Int)
        fun loadSearchPage(type: Int)
    }

}
