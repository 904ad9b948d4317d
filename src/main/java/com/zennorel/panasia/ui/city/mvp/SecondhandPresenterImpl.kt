/*
 * Fetches two recommendation lists and delivers them to the view as one pair. A separate method
 * fetches main page index data and forwards only its data field.
 */
package com.zennorel.panasia.ui.city.mvp

import com.zennorel.panasia.api.manager.ApiManager
import com.zennorel.panasia.base.mvp.BaseMvpBridgePresenterImpl
import com.zennorel.panasia.ui.city.contract.SecondhandContract
import com.zennorel.panasia.ui.city.mvp.model.SecondCarNewestModel
import com.zennorel.panasia.ui.city.mvp.model.SecondGuessLoveModel
import io.reactivex.Observable
import io.reactivex.functions.BiFunction

class SecondhandPresenterImpl : BaseMvpBridgePresenterImpl<SecondhandContract.View>(),
    SecondhandContract.Presenter {

    /**
     * combineLatest subscribes to both sources and waits for a first value from each, so the view
     * gets no partial result when only one list has loaded. An error from either source terminates
     * the combined stream.
     */
    override fun getSecondhandRecom() {
        val secondhandLove =
            ApiManager.panasiaService.getSecondHandGuessLoveList().map { rb -> rb.data }
        val secondhandNew =
            ApiManager.panasiaService.getSecondCarNewestList().map { rb -> rb.data }
        // Delivers both recommendation lists together as one pair
        Observable.combineLatest(secondhandLove, secondhandNew,
            BiFunction<SecondGuessLoveModel, SecondCarNewestModel, Pair<SecondGuessLoveModel, SecondCarNewestModel>> { love, new ->
                Pair(love, new)
            })
            .simpleBridgeSubscribe { data -> mView?.getSecondhandRecomFinish(data) }
    }

    /**
     * The view receives only the data field of the response. The safe call on mView skips the
     * callback when no view is attached.
     */
    override fun getBrandAndSearchConditoin() {
        ApiManager.panasiaService.getMainPageIndex()
            .simpleBridgeSubscribe { data ->
                mView?.getBrandAndSearchConditoinFinish(
                    data.data
                )
            }
    }

}
