/*
 * Loads and updates a local-service detail screen. One method fetches three things for an id: the
 * detail, its HTML content and the nearby stores. It hands them to the view together as a Triple.
 * The other two methods add or cancel a collect record for an id and a CollectType, and they tell
 * the view only when the request fails. Each method keeps its subscription in mSubscriptions.
 */
package com.zennorel.panasia.ui.city.mvp

import com.zennorel.panasia.PanasiaApplication
import com.zennorel.panasia.api.manager.ApiManager
import com.zennorel.panasia.base.mvp.BaseMvpBridgePresenterImpl
import com.zennorel.panasia.ui.city.const_.CollectType
import com.zennorel.panasia.ui.city.contract.LocalServiceDetailContract
import com.zennorel.panasia.ui.city.mvp.model.LocalNearStoreModel
import com.zennorel.panasia.ui.city.mvp.model.LocalServiceDetailContentModel
import com.zennorel.panasia.ui.city.mvp.model.LocalServiceDetailModel
import com.zennorel.panasia.utils.SPUtils
import io.reactivex.Observable
import io.reactivex.functions.Function3

/**
 * @description 本地生活详情数据presenter
 */
class LocalServiceDetailPresenterImpl : BaseMvpBridgePresenterImpl<LocalServiceDetailContract.View>(),
    LocalServiceDetailContract.Presenter {


    override fun loadLocalServiceDetailByCode(id: String, contentType: Int) {
        // combineLatest emits a Triple only after all three requests have produced a value, and it
        // emits again if any of them emits later. An error from any one of the requests fails the
        // combined stream.
        Observable.combineLatest(
            ApiManager.panasiaService.getLocalServiceDetail(id)
                .map { it.data }, ApiManager.panasiaService.getLocalServiceDetailContent(
                id,
                contentType
            ).map {
                // wrap the html content with the stored header and footer
                val header =
                    SPUtils.getString(
                        PanasiaApplication.instance,
                        "key_html_config_header",
                        ""
                    )
                // The header and footer are read from SPUtils on every emission under these fixed
                // keys, so a changed stored value takes effect on the next load.
                val footer =
                    SPUtils.getString(
                        PanasiaApplication.instance,
                        "key_html_config_footer",
                        ""
                    )
                // This changes the content model in place, so the view receives the header, body
                // and footer as one string instead of the bare body.
                it.data.content = header + it.data.content + footer
                it.data
            },
            ApiManager.panasiaService.getLocalServiceDetailNearStore(id)
                .map { it.data },
            Function3<LocalServiceDetailModel, LocalServiceDetailContentModel, LocalNearStoreModel, Triple<LocalServiceDetailModel, LocalServiceDetailContentModel, LocalNearStoreModel>> { t1, t2, t3 ->
                Triple(t1, t2, t3)
            }
        )
            .simpleBridgeSubscribe { mView?.getLocalServiceDetail(it) }
            .run {
                // The subscription goes into mSubscriptions, the same collection the collect and
                // cancel methods use.
                mSubscriptions.add(this)
            }
    }

    /**
     * Sends the enum's type value with the id. The success callback is empty, so the view only
     * hears back on failure: showError with the error message first, then collectFail.
     */
    override fun collectLocalService(id: String, type: CollectType) {
        ApiManager.panasiaService.addCollect(id, type.type)
            .compose(applyNetworkSchedulers())
            .bridgeSubscribe({ }, {
                mView?.showError(it.message)
                mView?.collectFail()
            }, true)
            .run { mSubscriptions.add(this) }
    }

    /**
     * This is the counterpart of collectLocalService using cancelCollect. On error the view gets
     * showError, then cancelCollectFail.
     */
    override fun cancelCollectLocalService(id: String, type: CollectType) {
        ApiManager.panasiaService.cancelCollect(id, type.type)
            .compose(applyNetworkSchedulers())
            .bridgeSubscribe({ }, {
                mView?.showError(it.message)
                mView?.cancelCollectFail()
            }, true)
            .run { mSubscriptions.add(this) }
    }
}
