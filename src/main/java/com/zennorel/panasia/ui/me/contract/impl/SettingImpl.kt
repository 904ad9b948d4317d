/*
 * Presenter for a settings screen that changes the reply-notice setting and runs logout. The reply
 * setting goes to the server, is copied into the cached member when the server returns code 0, and
 * the outcome is sent to the view. Logout runs in a fixed order: the LMClient IM logout first,
 * then the backend logout, then local session clean-up and token removal. After that it fetches
 * the default channels and areas for the stored device country code and saves them under
 * "sp_default_channel" before the view is told to finish. The Rx subscriptions are added to
 * mSubscriptions.
 */
package com.zennorel.panasia.ui.me.contract.impl

import android.text.TextUtils
import com.zennorel.core.error.ApiException
import com.zennorel.core.util.GsonUtil
import com.zennorel.panasia.PanasiaApplication
import com.zennorel.panasia.R
import com.zennorel.panasia.api.RetrofitClient
import com.zennorel.panasia.api.manager.ApiManager
import com.zennorel.panasia.base.mvp.BaseMvpBridgePresenterImpl
import com.zennorel.panasia.base.mvp.BridgeErrorConsumer
import com.zennorel.panasia.base.mvp.BridgeNextConsumer
import com.zennorel.panasia.base.mvp.ResultBean
import com.zennorel.panasia.ui.me.contract.SettingContract
import com.zennorel.panasia.ui.news.manage.ChannelManager
import com.blankj.utilcode.util.SPUtils
import com.eldatro.imsdk.callback.LMApiCallback
import com.eldatro.imsdk.client.LMClient
import io.reactivex.Observable

class SettingImpl : SettingContract.Presenter, BaseMvpBridgePresenterImpl<SettingContract.View>() {
    override fun setReplyNotice(replyMsgNotice: Int) {
        // The member's replyMsgNotice is saved locally only when the server accepts it with code 0.
        val subscription = ApiManager.panasiaService.setReplyNotice(replyMsgNotice)
            .map {
                val memberInfo = PanasiaApplication.instance.currentMember
                // With no current member the local save is skipped, but the view still gets the
                // success callback when the code is 0.
                if (it.code == 0 && memberInfo != null) {
                    memberInfo.replyMsgNotice = replyMsgNotice
                    PanasiaApplication.instance.saveMemberInfo(memberInfo)
                }

                // The response passes through unchanged, so the subscriber chooses success or
                // error from the same code.
                return@map it
            }
            .compose(applyNetworkSchedulers())
            .subscribe(BridgeNextConsumer {
                // A non-zero code is shown with the server's msg. Request failures reach
                // BridgeErrorConsumer instead.
                if (it.code == 0) {
                    mView?.setReplyNoticeSuc()
                } else {
                    mView?.setReplyNoticeError(it.msg)
                }

            }, BridgeErrorConsumer<Any>(true) { e: ApiException ->
                mView?.setReplyNoticeError(e.message)
            })
        mSubscriptions.add(subscription)
    }

    override fun logout() {
        // This loading state is cleared by unloading in gotResultFail and in both outcomes of the
        // channel reload.
        mView?.loading()
        LMClient.logout(object :LMApiCallback(){
            override fun gotResultSuccess() {
                // logout imsdk 后再请求后台 logout 接口
                ApiManager.panasiaService.logout().simpleBridgeSubscribe {
                    // Wrapping the local logout in Observable.create makes it the first step of
                    // the chain, run only on subscription. The emitted 1 only triggers flatMap.
                    val subscription = Observable.create<Any> {
                            PanasiaApplication.instance.logout(false)
                            it.onNext(1)
                            it.onComplete()
                        }
                        .flatMap {
                            // The token is removed before getChannelAndArea, so the channel
                            // request is made after the old session is cleared.
                            RetrofitClient.removeToken()
                            val countryCode = SPUtils.getInstance().getString("sp_device_country_code")
                            return@flatMap ApiManager.panasiaService.getChannelAndArea(countryCode)
                        }
                        //获取默认频道，地区信息，保存本地
                        .map { data->
                            val memberInfo = data.data.member_info
                            // With no member info, or an empty show_countrys, channels are set up
                            // without a country list. Otherwise show_countrys is passed as well.
                            // Both branches store the whole response data as JSON.
                            if (memberInfo == null || TextUtils.isEmpty(memberInfo.show_countrys)) {
                                ChannelManager.instance.initNewsChannel(data.data.news_channel_list!!,
                                        data.data.area_list!!, data.data.select_news_channel)
                                SPUtils.getInstance().put("sp_default_channel", GsonUtil.toJson(data.data))
                            }else {
                                ChannelManager.instance.initNewsChannel(data.data.news_channel_list!!,
                                        data.data.area_list!!, data.data.select_news_channel, data.data.member_info!!.show_countrys ?: "")
                                SPUtils.getInstance().put("sp_default_channel", GsonUtil.toJson(data.data))
                            }
                        }
                        .compose(applyNetworkSchedulers())
                        .subscribe(BridgeNextConsumer {
                            // If no channel listener is registered, only the view callbacks run.
                            ChannelManager.instance.getNewsChannelListener()?.initViewPager()
                            mView?.unloading()
                            mView?.logoutSucFinish()
                        }, BridgeErrorConsumer<Any>(true) { e: ApiException ->
                            mView?.unloading()
                            mView?.logoutSucFinish()
                        })
                    mSubscriptions.add(subscription)
                }
            }

            // When the IM logout fails, neither the backend logout nor the local clean-up is
            // attempted.
            override fun gotResultFail(errorCode: Int, errorInfo: String?) {
                mView?.unloading()
                mView?.showError(R.string.net_error_msg)
            }

        })
    }
}
