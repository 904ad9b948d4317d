package com.zennorel.panasia.ui.news.contract.impl

import com.zennorel.panasia.api.manager.ApiManager
import com.zennorel.panasia.base.mvp.BaseMvpBridgePresenterImpl
import com.zennorel.panasia.db.DatabaseHelper
import com.zennorel.panasia.ui.circle.model.NewsListBean
import com.zennorel.panasia.ui.news.contract.NewsFollowContract
import io.reactivex.Observable

class NewsFollowImpl : BaseMvpBridgePresenterImpl<NewsFollowContract.View>(), NewsFollowContract.Presenter {

    /**
     * The DAO write runs inside the stream so applyNetworkSchedulers can move it off the calling
     * thread.
     */
    override fun updateFollowDataBase(newsListBean: NewsListBean) {
        Observable.create<String> { subscriber ->
            newsListBean.selfmedia_info?.run {
                val isFocus = is_focus
                DatabaseHelper.newsListDao.updateFocusState(newsListBean.selfmedia_info?.member_id, isFocus)
            }
            subscriber.onNext("")
            subscriber.onComplete()
        }.compose(applyNetworkSchedulers()).simpleBridgeSubscribe {
            mView?.updateDataBaseSuccess()
        }
    }

    /**
     * A true focus calls addFocus and a false one calls delFocus. The position is not sent to the
     * server and is only passed back to the view.
     */
    override fun followMember(member_id: String, focus: Boolean, position: Int) {
        // Every loading is matched by unloading on both the success and error paths, so the
        // indicator is cleared either way.
        mView?.loading()
        (if (focus) ApiManager.panasiaService.addFocus(member_id)
        else ApiManager.panasiaService.delFocus(member_id))
                .compose(applyNetworkSchedulers())
                .bridgeSubscribe({
                    mView?.followMemberSuccess(member_id, focus, position)
                    mView?.unloading()
                }, {
                    mView?.showMessage(it.message)
                    mView?.unloading()
                })
    }

}
