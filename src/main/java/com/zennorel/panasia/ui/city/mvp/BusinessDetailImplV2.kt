/*
 * Presenter for a business detail screen. It loads a business's detail, its description and
 * banners, posts favorite and like actions, and pages through comments, handing every result to
 * the attached view. Most requests are added to mSubscriptions, which the base class presumably
 * uses to track them. mView is nullable, so each callback is skipped while no view is attached.
 * getBusinessDetail is the main path: it picks endpoints by a category tag, chains three requests
 * in a fixed order and routes each result to the view by its model class.
 */
package com.zennorel.panasia.ui.city.mvp

import com.zennorel.panasia.api.manager.ApiManager
import com.zennorel.panasia.api.manager.apiError
import com.zennorel.panasia.base.mvp.BaseMvpBridgePresenterImpl
import com.zennorel.panasia.ext.newsHelper
import com.zennorel.panasia.ext.postEvent
import com.zennorel.panasia.global.Global
import com.zennorel.panasia.ui.circle.event.AdmireCommentEvent
import com.zennorel.panasia.ui.city.contract.BusinessDetailContractV2
import com.zennorel.panasia.ui.city.mvp.model.BannerModel
import com.zennorel.panasia.ui.city.mvp.model.BusinessDetailDescriptionModel
import com.zennorel.panasia.ui.city.mvp.model.BusinessDetailModel

import com.blankj.utilcode.util.LogUtils

import android.os.Handler
import android.os.Looper

import io.reactivex.Observable

class BusinessDetailImplV2 : BaseMvpBridgePresenterImpl<BusinessDetailContractV2.View>(), BusinessDetailContractV2.Presenter {
    /**
     * 获取详情
     */
    override fun getBusinessDetailAndDescription(id: String) {
        // Despite its name, this only requests the detail endpoint and passes the response data to
        // getBusinessDetailFinish; the description is fetched separately.
        mSubscriptions.add(
            ApiManager.panasiaService.getBusinessDetail(id)
                .simpleBridgeSubscribe {
                    mView?.getBusinessDetailFinish(it.data)
                })
    }

    /**
     * 获取详情描述
     * */
    fun getBusinessDetailDescription(id: String, type: Int) {
        // Not part of the presenter contract. It always uses the generic description endpoint, the
        // same one getBusinessDetail falls back to for unknown tags.
        mSubscriptions.add(
            ApiManager.panasiaService.getBusinessDetailDescription(id, type)
                .simpleBridgeSubscribe {
                    mView?.getBusinessDetailDescriptionFinish(it.data)
                })
    }

    override fun getBusinessDetail(id: String, type: Int, requestType: String) {
        // If no location is stored, both codes fall back to empty strings and the request still
        // goes out. The pair is read as (area, city) but the endpoints below take cityCode before
        // areaCode.
        val (areaCode, cityCode) = newsHelper.getLocation()
            ?: Pair("", "")
        // Only the four listed tags pick a category endpoint; any other string, including a
        // misspelled tag, uses getBusinessDetailV2. Each branch unwraps the response to its data,
        // so all branches share one Observable type.
        val listDetailObservable: Observable<BusinessDetailModel> = when (requestType) {
            "hot_scenery_tag" ->
                ApiManager.panasiaService.getHotSceneryDetail(id, cityCode, areaCode)
                    .map {
                        it.data
                    }
            "leisure_entertainment_tag" ->
                ApiManager.panasiaService.getLeisureEntertainmentDetail(id, cityCode, areaCode)
                    .map {
                        it.data
                    }
            "car_service_tag" ->
                ApiManager.panasiaService.getCarServiceDetail(id, cityCode, areaCode)
                    .map {
                        it.data
                    }
            "life_service_tag" ->
                ApiManager.panasiaService.getLifeServiceDetail(id, cityCode, areaCode)
                    .map {
                        it.data
                    }
            else ->
                ApiManager.panasiaService.getBusinessDetailV2(id, cityCode, areaCode)
                    .map {
                        it.data
                    }
        }
        // Same tag mapping as the detail request, so the detail and its description always come
        // from the same category.
        val listDescriptionObservable: Observable<BusinessDetailDescriptionModel> =
            when (requestType) {
                "hot_scenery_tag" -> ApiManager.panasiaService.getHotSceneryDetailDescription(
                    id, type
                )
                    .map {
                        it.data
                    }
                "leisure_entertainment_tag" -> ApiManager.panasiaService.getLeisureEntertainmentDetailDescription(
                    id, type
                )
                    .map {
                        it.data
                    }
                "car_service_tag" -> ApiManager.panasiaService.getCarServiceDetailDescription(
                    id, type
                )
                    .map {
                        it.data
                    }
                "life_service_tag" -> ApiManager.panasiaService.getLifeServiceDetailDescription(
                    id, type
                )
                    .map {
                        it.data
                    }
                else -> ApiManager.panasiaService.getBusinessDetailDescription(
                    id, type
                )
                    .map {
                        it.data
                    }
            }

        // concat subscribes to the sources one after another. If the detail request errors, the
        // stream ends with that error and the description and banner requests are never made. If
        // the description errors, the banner is skipped.
        mSubscriptions.add(
            Observable.concat(
                listDetailObservable.doOnError {
                    // doOnError sits upstream of the scheduler transformer, so it may run off the
                    // main thread. Posting to the main looper keeps the view calls on the UI
                    // thread.
                    Handler(Looper.getMainLooper()).post {
                        it.apiError {
                            // 7004: 商家已下架
                            if (it.code == 7004) {
                                mView?.onBusinessUndercarriage(it.message)
                            } else {
                                mView?.showError(it.message)
                            }
                        }
                    }
                },
                listDescriptionObservable.doOnError {
                    // A failed description is only logged, not shown to the user. Its error still
                    // ends the chain.
                    LogUtils.d("获取详情描述html", it.message)
                },
                ApiManager.panasiaService.getBannerList("14")
                    .map {
                        it.data
                    }
                    .doOnError {
                        Handler(Looper.getMainLooper()).post {
                            it.apiError {
                                mView?.showError(it.message)
                            }
                        }
                    }
            )
                .compose(applyNetworkSchedulers())
                .subscribe(
                    {
                        // unloading runs for every emitted item and again on error or completion.
                        // A full success emits three models, so it is called four times.
                        mView?.unloading()

                        // Items are routed by runtime class, so the arrival order set by concat
                        // does not matter here. An item of any other class is ignored apart from
                        // the unloading call.
                        if (it is BusinessDetailModel) {
                            mView?.getBusinessDetailFinish(it)
                        }
                        else if (it is BannerModel){
                            mView?.getAdvertisingBannerListSuccess(it)
                        }
                        else if (it is BusinessDetailDescriptionModel){
                            mView?.getBusinessDetailDescriptionFinish(it)
                        }
                    },
                    {
                        mView?.unloading()
                    },
                    {
                        mView?.unloading()
                    }
                )
        )
    }

    /**
     * The banner list of the given type, for the advertising slot of the detail page.
     */
    override fun getAdvertisingBannerList(type: Int, position: Int) {
        // The Int type is sent as its decimal string, the same form as the fixed banner type in
        // getBusinessDetail.
        ApiManager.panasiaService.getBannerList(type.toString())
            .simpleBridgeSubscribe { mView?.getAdvertisingBannerListSuccess(it.data) }
    }

    override fun admireShopComment(commentId: Int, admireFlag: Int) {
        mSubscriptions.add(
            ApiManager.panasiaService.admireShopComment(commentId, admireFlag)
                .compose(applyComputeSchedulers())
                .bridgeSubscribe(
                    {
                        // The event carrying the comment id is posted before the view is updated,
                        // so other subscribers to AdmireCommentEvent learn of the like as well.
                        postEvent(AdmireCommentEvent(commentId))
                        mView?.onAdmireShopCommentSuccess(it.data)
                    },
                    {
                        mView?.showError(it.message)
                    }
                ))
    }

    override fun collectBusiness(shop_id: String) {
        // The loading indicator is shown before the request, and both result branches call
        // unloading, so it is dismissed whether the request succeeds or fails.
        mView?.loading("操作中...")
        mSubscriptions.add(
            ApiManager.panasiaService.collectBusiness(shop_id)
                .compose(applyNetworkSchedulers())
                .bridgeSubscribe(
                    {
                        mView?.onCollectBusinessFinish(it)
                        mView?.unloading()
                    },
                    {
                        mView?.onCollectBusinessFail()
                        mView?.unloading()
                    }
                ))
    }

    override fun cancelCollectBusiness(shop_id: String) {
        mView?.loading("操作中...")
        mSubscriptions.add(
            ApiManager.panasiaService.cancelCollectBusiness(shop_id)
                .compose(applyNetworkSchedulers())
                .bridgeSubscribe(
                    {
                        // Unlike collectBusiness, unloading runs before the result callback here.
                        mView?.unloading()
                        mView?.onCancelCollectBusinessFinish(it)
                    },
                    {
                        mView?.unloading()
                        mView?.onCancelCollectBusinessFail()
                    }
                ))
    }

    override fun getBusinessCommentList(shop_id: String, page: Int) {
        mSubscriptions.add(
            ApiManager.panasiaService.getBusinessCommentList(shop_id, page, Global.pageSize)
                .compose(applyNetworkSchedulers())
                .bridgeSubscribe(
                    {
                        // An empty list counts as empty only on the first page. An empty page 3,
                        // for example, goes to onGetListSuccess with no items.
                        if (it.data.list.isEmpty() && page == 1) {
                            mView?.onGetListEmpty()
                        } else {
                            mView?.onGetListSuccess(it.data)
                        }
                    },
                    {
                        mView?.onGetListFail()
                    }
                ))
    }

    /**
     * 商家点赞
     * */
    override fun admireBusiness(shop_id: String, type: Int) {
        // The type argument is passed unchanged to the like endpoint. Both branches dismiss the
        // loading indicator before reporting the result.
        mView?.loading("操作中...")
        mSubscriptions.add(
            ApiManager.panasiaService.businessAdmire(shop_id, type)
                .compose(applyNetworkSchedulers())
                .bridgeSubscribe(
                    {
                        mView?.unloading()
                        mView?.onAdmireSuccess(it.data)
                    },
                    {
                        mView?.unloading()
                        mView?.onAdmireFail()
                    }
                )
        )
    }
}
