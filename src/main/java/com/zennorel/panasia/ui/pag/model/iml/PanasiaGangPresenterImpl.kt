/*
 * Requests list, banner and detail data from ApiManager services and hands each result to the
 * attached view when mView is set. For both list calls an empty first page triggers
 * onGetListEmpty, other pages go to success, and failures go to onGetListFail.
 */
package com.zennorel.panasia.ui.pag.model.iml

import com.zennorel.panasia.api.manager.ApiManager
import com.zennorel.panasia.base.mvp.BaseMvpBridgePresenterImpl
import com.zennorel.panasia.ui.pag.contract.PanasiaGangContract

class PanasiaGangPresenterImpl() : BaseMvpBridgePresenterImpl<PanasiaGangContract.View>(),
    PanasiaGangContract.Presenter {

    override fun getPagList(channelId: String, pageSize: Int, pageNo: Int) {
        ApiManager.panasiaGangService.getPagList(channelId, pageSize, pageNo)
            .compose(applyNetworkSchedulers())
            .bridgeSubscribe({
                // For example, pageNo 3 with no items still reaches onGetListSuccess, so the view
                // gets the end of paging as a normal result.
                if (it.data.list.isEmpty() && pageNo == 1) {
                    mView?.onGetListEmpty()
                } else {
                    mView?.onGetListSuccess(it.data)
                }
            }, {
                mView?.onGetListFail()
            })
    }

    override fun getBannerList() {
        // The banner request passes the fixed argument "13" and gives only a success handler.
        ApiManager.panasiaService.getBannerList("13")
            .simpleBridgeSubscribe {
                mView?.getBannerListFinish(it.data)
            }
    }

    override fun getPagMainList(pageSize: Int, pageNo: Int) {
        ApiManager.panasiaGangService.getMainPagList(pageSize,pageNo)
            .compose(applyNetworkSchedulers())
            .bridgeSubscribe({
                if (it.data.list.isEmpty() && pageNo == 1) {
                    mView?.onGetListEmpty()
                } else {
                    mView?.getPanasiaMainListFinish(it.data)
                }
            }, {
                mView?.onGetListFail()
            })
    }

    override fun getPanasiaDetail(id: String) {
        ApiManager.panasiaGangService.getPagDetail(id)
            .compose(applyNetworkSchedulers())
            .bridgeSubscribe({ bean ->
                if(bean.isSuccess()){
                    mView?.getPanasiaDetailsFinish(bean.data)
                }
            }, { error ->
                mView?.showError(error.message)
            })
    }
}
