/*
 * Runs paged car searches and loads the search filter options, each via ApiManager.panasiaService.
 * Results go to the matching Finish callback on mView, and failures go to showError with the
 * error's message. Both search methods write the page number into the caller's condition map
 * before sending it. That map therefore still holds the last requested page afterwards.
 */
package com.zennorel.panasia.ui.city.mvp

import com.zennorel.panasia.api.manager.ApiManager
import com.zennorel.panasia.base.mvp.BaseMvpBridgePresenterImpl
import com.zennorel.panasia.ui.city.contract.CarSearchContract

class CarSearchPresenterImpl: BaseMvpBridgePresenterImpl<CarSearchContract.View>(), CarSearchContract.Presenter{
    override fun searchSecondhandCar(condition: Int,conditions: MutableMap<String, String>) {
        //准备条件参数
        conditions["page_no"]= condition.toString()
        mSubscriptions.add(
            ApiManager.panasiaService.run {
                // This call uses applyNetworkSchedulersS, while the other calls in this presenter
                // use applyNetworkSchedulers.
                searchSecondhandCar(conditions).compose(applyNetworkSchedulersS()).bridgeSubscribe({
                    // mView is nullable, so a result that arrives when no view is set is dropped
                    // without a callback.
                    mView?.searchSecondhandCarFinish(it.data)
                }, { mView?.showError(it.message) })
            }
        )
    }

    /**
     * Follows the same page_no step as searchSecondhandCar, but sends the map to searchNewCars.
     */
    override fun searchNewCar(condition: Int, conditions: MutableMap<String, String>) {
        //准备条件参数
        conditions["page_no"]= condition.toString()
        mSubscriptions.add(
            ApiManager.panasiaService.run {
                searchNewCars(conditions).compose(applyNetworkSchedulers()).bridgeSubscribe({
                    mView?.searchNewCarFinish(it.data)
                }, { mView?.showError(it.message) })
            }
        )
    }


    /**
     * Takes no page number and leaves no map changed. It only fetches the options the search
     * screen filters by.
     */
    override fun getSearchCarConditions() {
        mSubscriptions.add(
            ApiManager.panasiaService.run {
                getCarSearchCondition().compose(applyNetworkSchedulers())
                    .bridgeSubscribe({
                        mView?.getSearchCarConditionsFinish(it.data)
                    }, { mView?.showError(it.message) })
            })

    }

}
