/*
 * Loads a secondhand car's detail and its recommendation list for the same car id. It unwraps each
 * response to its data field and hands both to the view in a single callback.
 */
package com.zennorel.panasia.ui.city.mvp

import com.zennorel.panasia.api.manager.ApiManager
import com.zennorel.panasia.base.mvp.BaseMvpBridgePresenterImpl
import com.zennorel.panasia.ui.city.contract.SecondhandCarDetailContract
import com.zennorel.panasia.ui.city.mvp.model.SecondhandCarDetailModel
import com.zennorel.panasia.ui.city.mvp.model.SecondhandDetailRecom
import io.reactivex.Observable
import io.reactivex.functions.BiFunction

class SecondhandCarDetailPresenterImpl : BaseMvpBridgePresenterImpl<SecondhandCarDetailContract.View>(),
    SecondhandCarDetailContract.Presenter {

    /**
     * combineLatest emits nothing until each source has emitted once, so the view never gets a
     * detail without recommendations. An error from either source ends the combined stream.
     */
    override fun getSecondhandCarDetail(carId: Int) {
        val car = ApiManager.panasiaService.getSecondhandDetail(carId).map { rb -> rb.data}
        val recom = ApiManager.panasiaService.getSecondhanDetailRecom(carId, 1, 20).map { rb -> rb.data }
        // Delivers the car detail together with its recommendations as one pair
        Observable.combineLatest(car, recom,
            BiFunction<SecondhandCarDetailModel, SecondhandDetailRecom, Pair<SecondhandCarDetailModel, SecondhandDetailRecom>> { c, r ->
                Pair(c, r)
            })
            .simpleBridgeSubscribe { data -> mView?.getSecondhandCarDetailFinish(data) }
    }

}
