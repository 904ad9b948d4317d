/*
 * Registers a phone-number account and then logs in again with the new token, in one reactive
 * chain. register sends the form fields plus channel and device data, stores the returned member
 * and notifies the global action handler. It then calls tokenLogin with the stored device country
 * code. That response replaces the stored member, sets up the news channels and sends a
 * daily-activity report. The view shows loading from subscription until success or error; success
 * rebuilds the channel pagers and finishes, while errors either log out or reset the request
 * token. sendRegisterCode is a separate request for the verification code.
 */
package com.zennorel.panasia.ui.login.contract.impl

import android.os.Build
import android.text.TextUtils
import com.zennorel.panasia.PanasiaApplication
import com.zennorel.panasia.api.RetrofitClient
import com.zennorel.panasia.api.manager.ApiManager
import com.zennorel.panasia.base.mvp.BaseMvpBridgePresenterImpl
import com.zennorel.panasia.ext.newsHelper
import com.zennorel.panasia.ext.sendAnalyticsEvent
import com.zennorel.panasia.ui.login.contract.PhoneRegisterContract
import com.zennorel.panasia.ui.news.manage.ChannelManager
import com.zennorel.panasia.utils.ChannelUtil
import com.blankj.utilcode.util.EncryptUtils
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.SPUtils
import io.reactivex.android.schedulers.AndroidSchedulers

/**
 * 用户注册
 */
class PhoneRegisterPresenterImpl : BaseMvpBridgePresenterImpl<PhoneRegisterContract.View>(), PhoneRegisterContract.Presenter {

    /**
     * 新注册
     */
    override fun register(mobile_code: String, mobile: String, verify_code: String, password: String) {
        // LinkedHashMap keeps the fields in insertion order when the request is built.
        val paramsMap = LinkedHashMap<String, String>()
        paramsMap["mobile_code"] = mobile_code
        paramsMap["mobile"] = mobile
        paramsMap["verify_code"] = verify_code
        paramsMap["reg_type"] = "2" //注册类型, 2:手机号
        paramsMap["password"] = password
        // The channel is sent only while a view is attached and its id parses to a non-negative
        // number, e.g. "3" is sent and "-1" is left out.
        mView?.let {
            val channel = ChannelUtil.getChannelId(it.getContext())
            if (channel.toInt() >= 0) {
                paramsMap["channel"] = channel
            }
        }
        paramsMap["phone_brand"] = Build.BRAND
        paramsMap["phone_model"] = Build.PRODUCT
        paramsMap["system"] = "android"
        // Nothing runs until bridgeSubscribe below; then register, storing the member, tokenLogin
        // and channel setup run strictly in that order.
        val missCall = ApiManager.panasiaService.register(paramsMap)
                .doOnNext{
                    PanasiaApplication.instance.currentMember = it.data.member_info
                }.flatMap {
                    //使用token登陆，刷新程序状态。
                    val country = SPUtils.getInstance().getString("sp_device_country_code")
                    // If no global action handler is set, the SDK login is skipped but the token
                    // login still runs.
                    val handler = PanasiaApplication.instance.globalActionHandler
                    handler?.sdkLogin(it.data.member_info)
                    return@flatMap ApiManager.panasiaService.tokenLogin(country)
                }.doOnNext {
                    // This overwrites the member stored after register, so later code sees the
                    // token-login data; a null show_countrys becomes an empty string.
                    PanasiaApplication.instance.currentMember = it.data.memberInfo
                    //初始化带国家选择的 频道接口
                    ChannelManager.instance.initNewsChannel(it.data.newsChannelList, it.data.areaList, it.data.selectNewsChannel, it.data.memberInfo.show_countrys?:"")
                    // The daily-activity report starts as its own request and does not hold up
                    // this chain.
                    statisticalDayActivity()
                }
                .compose(applyNetworkSchedulers())
                .doOnSubscribe { mView?.loading() }
                //加载提示在主线程显示
                .subscribeOn(AndroidSchedulers.mainThread())


        // The success handler runs only after both requests and both doOnNext steps have finished.
        missCall.bridgeSubscribe({
            mView?.unloading()
            ChannelManager.instance.getNewsChannelListener()?.initViewPager()
            ChannelManager.instance.getVideoChannelListener()?.initViewPager()
            mView?.phoneRegisterFinish()
        }, onError = {
            mView?.unloading()
            "A0104_Registration_Complete".sendAnalyticsEvent {
                putBoolean("Registration_Result", false)
            }

            if(it.code == 4001 || it.code == 4002){
                // Error codes 4001 and 4002 log out without showing a message; every other error
                // falls to the branch below.
                PanasiaApplication.instance.logout(false)
            }else{
                // Only when no device user id is stored: the token becomes the news helper user id
                // or, if that is blank, the MD5 of the current time in milliseconds.
                if(TextUtils.isEmpty(SPUtils.getInstance().getString("sp_device_user_id"))){
                    if (!newsHelper.getUserId().isBlank()) {
                        RetrofitClient.setToken(newsHelper.getUserId())
                    } else {
                        RetrofitClient.setToken(EncryptUtils.encryptMD5ToString(System.currentTimeMillis().toString()))
                    }
                }
                mView?.showMessage(it.message)
            }
        })
    }

    /**
     * Reports one active moment: start and end are both the current Unix time in seconds.
     */
    fun statisticalDayActivity(){
        LogUtils.d("GlobalStatisticalImpl", "statisticalDayActivity" )
        val paramsMap = HashMap<String, String>()
        paramsMap["system"] = "android"
        // Milliseconds are divided by 1000 and truncated, e.g. 12345678 ms gives "12345".
        paramsMap["start_time"] = (System.currentTimeMillis()/1000).toString()
        paramsMap["end_time"] = (System.currentTimeMillis()/1000).toString()
        mView?.let {
            val channel = ChannelUtil.getChannelId(it.getContext())
            if (channel.toInt() >= 0) {
                paramsMap["channel"] = channel
            }
        }
        paramsMap["phone_brand"] = Build.BRAND
        paramsMap["phone_model"] = Build.PRODUCT
        paramsMap["system"] = "android"
        ApiManager.panasiaService.dayActivity(paramsMap)
            .simpleBridgeSubscribe {
            }
    }

    /**
     * The service takes the area code first, so the order differs from this method's parameters.
     */
    override fun sendRegisterCode(mobile: String, areaCode: String) {
        ApiManager.panasiaService.sendRegisterPhoneCode(areaCode, mobile)
                .loadingBridgeSubscribe {
                    mView?.sendRegisterCodeFinish(it.msg)
                }
    }

}
