/*
 * Presenter for multi-condition car search: each method sends one request through
 * ApiManager.panasiaService, subscribes with simpleBridgeSubscribe, and passes the response's data
 * to the attached view. Both count methods report through the same callback,
 * getSearchCarCountFinish, so the view cannot tell which endpoint answered.
 */
package com.zennorel.panasia.ui.city.mvp

import com.zennorel.panasia.api.manager.ApiManager
import com.zennorel.panasia.base.mvp.BaseMvpBridgePresenterImpl
import com.zennorel.panasia.base.mvp.ResultBean
import com.zennorel.panasia.ui.city.contract.CarMultiSearchContract
import com.zennorel.panasia.ui.city.mvp.model.CarSearchConditionModel
import com.zennorel.panasia.ui.city.mvp.model.SearchCarCountModel

/**
 * 多条件查询presenter实现类
 */
class CarMultiConditionSearchPresenterImpl : BaseMvpBridgePresenterImpl<CarMultiSearchContract.View>(), CarMultiSearchContract.Presenter {

    /**
     * Sends the condition map to getSearchSecondhandCount, and its result goes to the same
     * callback as getSearchCarCount.
     */
    override fun getSearchCarCountV2(conditions: MutableMap<String, String>) {
        ApiManager.panasiaService
                .getSearchSecondhandCount(conditions)
                .simpleBridgeSubscribe { t: ResultBean<SearchCarCountModel> ->
                    mView?.getSearchCarCountFinish(t.data)
                }
    }

    /**
     * Counts through searchCarCount with the same condition map; the safe call on mView drops the
     * result when no view is attached.
     */
    override fun getSearchCarCount(conditions: MutableMap<String, String>) {
        ApiManager.panasiaService
                .searchCarCount(conditions)
                .simpleBridgeSubscribe { t: ResultBean<SearchCarCountModel> ->
                    mView?.getSearchCarCountFinish(t.data)
                }
    }

    /**
     * Takes no input and fetches the selectable conditions, passing t.data to
     * getSearchCarConditionsFinish.
     */
    override fun getSearchCarConditions() {
        ApiManager.panasiaService
                .getCarSearchCondition()
                .simpleBridgeSubscribe { t: ResultBean<CarSearchConditionModel> ->
                    mView?.getSearchCarConditionsFinish(t.data)
                }
    }
}
