/*
 * Loads a business's detail and its paged description from the API service, either as two separate
 * requests that each report to their own view callback, or combined so the view receives both at
 * once as a pair. Each result is unwrapped from its response's data field before delivery.
 */
package com.zennorel.panasia.ui.city.mvp

import com.zennorel.panasia.api.manager.ApiManager
import com.zennorel.panasia.base.mvp.BaseMvpBridgePresenterImpl
import com.zennorel.panasia.ui.city.contract.BusinessDetailContract
import com.zennorel.panasia.ui.city.mvp.model.BusinessDetailDescriptionModel
import com.zennorel.panasia.ui.city.mvp.model.BusinessDetailModel

import io.reactivex.Observable
import io.reactivex.functions.BiFunction

class BusinessDetailImpl : BaseMvpBridgePresenterImpl<BusinessDetailContract.View>(), BusinessDetailContract.Presenter {

    override fun getBusinessDetail(id: String) {
        ApiManager.panasiaService.getBusinessDetail(id).simpleBridgeSubscribe {
            mView?.getBusinessDetailFinish(it.data)
        }
    }

    override fun getBusinessDetailDescription(id: String, page: Int) {
        ApiManager.panasiaService.getBusinessDetailDescription(id, page).simpleBridgeSubscribe {
            mView?.getBusinessDetailDescriptionFinish(it.data)
        }
    }

    override fun getBusinessDetailAndDescription(id: String, page: Int) {
        // combineLatest emits only after both requests have each produced a value, so the view
        // gets one pair; if either request errors, the combined stream errors too.
        Observable.combineLatest(ApiManager.panasiaService.getBusinessDetail(id).map { it.data },
                ApiManager.panasiaService.getBusinessDetailDescription(id, page).map { it.data },
                BiFunction { t1: BusinessDetailModel, t2: BusinessDetailDescriptionModel -> Pair(t1, t2) }
        ).simpleBridgeSubscribe {
            mView?.getBusinessDetailAndDescriptionFinish(it)
        }
    }

}
