/*
 * Hosts the sign-in screen: VerifyAccountFragment holds the account form, and the buttons start
 * third-party sign-in through Lema, WeChat or Facebook (via Umeng). Every third-party path ends in
 * mPresenter.thirdAuthLogin with its login tag. Facebook arrives through authListener, while
 * WeChat and Lema codes arrive as WeChatAuthEvent and ThirdCodeEvent over EventBusCompat. The
 * presenter answers through the LoginContract.View callbacks, and onLoginSuccess broadcasts the
 * new login state, may open MainActivity, finishes, and may route the member to bind a mobile
 * number. Event registration in onCreate is paired with unregistration in onDestroy.
 */
package com.zennorel.panasia.ui.login.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.Toast
import com.zennorel.business.annotation.LayoutRes
import com.zennorel.business.annotation.Presenter
import com.zennorel.business.base.ActivityStack
import com.zennorel.core.ext.onNetworkConnected
import com.zennorel.core.util.CountryCodeUtil
import com.zennorel.panasia.PanasiaApplication
import com.zennorel.panasia.R
import com.zennorel.panasia.api.manager.HostStrategy
import com.zennorel.panasia.base.activity.PanasiaBaseMvpActivity
import com.zennorel.panasia.ext.getString4
import com.zennorel.panasia.ext.postEvent
import com.zennorel.panasia.ext.sendAnalyticsEvent
import com.zennorel.panasia.global.PushMessageBean
import com.zennorel.panasia.ui.circle.event.EventBusCompat
import com.zennorel.panasia.ui.login.contract.LoginContract
import com.zennorel.panasia.ui.login.contract.impl.LoginPresenterImpl
import com.zennorel.panasia.ui.login.event.ThirdCodeEvent
import com.zennorel.panasia.ui.login.event.WeChatAuthEvent
import com.zennorel.panasia.ui.login.fragment.LoginAccountFragment
import com.zennorel.panasia.ui.login.fragment.VerifyAccountFragment
import com.zennorel.panasia.ui.main.activity.MainActivity
import com.zennorel.panasia.ui.main.activity.PropagateActivity
import com.zennorel.panasia.ui.me.activity.FindPassWordActivity
import com.zennorel.panasia.ui.me.bean.MemberInfo
import com.zennorel.panasia.ui.me.event.LoginSingInEvent
import com.zennorel.panasia.ui.me.event.LoginStatusChangeEvent
import com.zennorel.panasia.ui.me.event.PushExtraEvent
import com.zennorel.panasia.ui.me.event.RegisterSucEvent
import com.zennorel.panasia.utils.WeChatHelper
import com.talvorix.paysdk.auth.model.SendAuth
import com.talvorix.paysdk.openapi.LMAPIFactory
import com.talvorix.paysdk.openapi.LMAuth
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.ToastUtils
import com.eldatro.imsdk.client.LMClient
import com.umeng.socialize.UMAuthListener
import com.umeng.socialize.UMShareAPI
import com.umeng.socialize.bean.SHARE_MEDIA
import io.reactivex.disposables.Disposable
import kotlinx.android.synthetic.main.activity_login.*
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Description:登录页面
 */
@LayoutRes(R.layout.activity_login)
@Presenter(LoginPresenterImpl::class)
class LoginActivity : PanasiaBaseMvpActivity<LoginContract.View, LoginContract.Presenter>(), LoginContract.View, LoginAccountFragment.Callback {

    private var loginType = 0

    private lateinit var mLMAuth: LMAuth

    /**
     * Created on first use in bindWeChat rather than when the activity is constructed.
     */
    private val mWeChatHelper: WeChatHelper by lazy {
        WeChatHelper(this, "YOUR_WECHAT_APP_ID")
    }

    private var disposable: Disposable? = null

    /**
     * Read lazily from the launching intent. It is null when start was called without a bean, and
     * then onLoginSuccess posts no PushExtraEvent.
     */
    private val pushExtra: PushMessageBean? by lazy {
        intent.getParcelableExtra<PushMessageBean>(PUSH_EXTRA)
    }

    companion object {

        /**
         * Login type codes, passed as the first argument of thirdAuthLogin to tell the presenter
         * which provider issued the token or code.
         */
        const val WECHAT_LOGIN_TAG = 2
        const val LEMA_LOGIN_TAG = 3
        const val FACEBOOK_LOGIN_TAG = 4
        const val PUSH_EXTRA = "push_extra"


        /**
         * FLAG_ACTIVITY_NEW_TASK is added when the context is not an Activity, for example an
         * Application context, because Android will not start an activity from such a context
         * without it.
         */
        fun start(context: Context, bean: PushMessageBean? = null) {
            val intent = Intent(context, LoginActivity::class.java)
            if (context !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            if (bean != null) {
                intent.putExtra(PUSH_EXTRA, bean)
            }
            context.startActivity(intent)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registered first so that WeChat and Lema result events posted while this screen is alive
        // reach the @Subscribe methods below.
        EventBusCompat.register(this)

        "A0201_SignIn_Display".sendAnalyticsEvent()

        LMClient.init(PanasiaApplication.instance, HostStrategy.getConfigHost())
        // mLMAuth is lateinit and is used by the Lema click handler, so it must be assigned before
        // initListener runs.
        mLMAuth = LMAPIFactory.createLMAPI(this, "YOUR_LEMA_APP_ID")
        CountryCodeUtil.initCountryCodeList(this)
        initListener()
        // The form fragment is added on the first create only; fragments restored after a
        // configuration change stay in the container.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction().add(R.id.container, VerifyAccountFragment()).commit()
        }
    }

    /**
     * VerifyAccountFragment gets the first chance to consume Back. If its onBackPress returns true
     * the activity stays; otherwise the default handling closes it.
     */
    override fun onBackPressed() {
        val fragment = supportFragmentManager.findFragmentById(R.id.container)

        if(fragment is VerifyAccountFragment){
            if(fragment.onBackPress()){
                return
            }
        }
        super.onBackPressed()
    }

    /**
     * Shows a toast and hands the member's token to BindAccountActivity.
     */
    override fun goBindFinish(memberInfo: MemberInfo) {
        Toast.makeText(this, R.string.me_bind_panasia_account, Toast.LENGTH_SHORT).show()
        BindAccountActivity.start(this, memberInfo.token)
    }

    /**
     * Without the WeChat app no request is sent and a toast tells the user instead. A granted auth
     * returns later as a WeChatAuthEvent.
     */
    private fun bindWeChat() {
        if (mWeChatHelper.isWxInstalled) {
            mWeChatHelper.requestAuth()
        } else {
            ToastUtils.showShort(R.string.no_install_wechat)
        }
    }

    override fun sendLoginPhoneCodeFinish(result: String) {

    }

    override fun sendBindPhoneCodeFinish(result: String) {

    }

    override fun bindSuc(bindType: Int) {

    }

    override fun unbindSuc(bindType: Int) {

    }

    /**
     * The hint argument is ignored, so the loading dialog always shows the login string.
     */
    override fun loading(hint: String) {
        super.loading(R.string.me_login.getString4())
    }



    /**
     * Forwarding the result to UMShareAPI lets the Facebook authorization started in initListener
     * call back into authListener.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data)
    }
    /**
     * A missing or blank accessToken ends the Facebook flow without a request. Otherwise uid, name
     * and iconurl become open_id, username and head_img, and the call goes out with
     * FACEBOOK_LOGIN_TAG. Cancel, error and start are only logged.
     */
    private val authListener = object : UMAuthListener {
        override fun onComplete(platform: SHARE_MEDIA?, action: Int, data: Map<String, String>?) {
            LogUtils.d("UMAuthListener","result:$data")
            data?.let {
                val token = it.get("accessToken") ?: return
                if(token.isBlank()){
                    return
                }
                val params = mutableMapOf<String, String>()
                params["open_id"] = it["uid"]!!
                params["username"] = it["name"]!!
                params["head_img"] = it["iconurl"]!!
                mPresenter.thirdAuthLogin(FACEBOOK_LOGIN_TAG, token, params)
            }
        }

        override fun onCancel(platform: SHARE_MEDIA?, action: Int) {
            LogUtils.d("UMAuthListener","onCancel")
        }

        override fun onError(platform: SHARE_MEDIA?, action: Int, throwable: Throwable?) {
            LogUtils.d("UMAuthListener","onError")
        }

        override fun onStart(platform: SHARE_MEDIA?) {
            LogUtils.d("UMAuthListener","onStart")
        }
    }
    private fun initListener() {
        tv_forget_pass.setOnClickListener {
            FindPassWordActivity.start(this)
        }

        // The Lema request runs inside onNetworkConnected. Its code comes back separately as a
        // ThirdCodeEvent.
        iv_lema.setOnClickListener {
            onNetworkConnected {
                val req = SendAuth.Req()
                req.scope = "login"
                mLMAuth.sendReq(req)
            }
        }
        iv_wechat.setOnClickListener {
            bindWeChat()
        }
        iv_fb.setOnClickListener {
            UMShareAPI.get(this).getPlatformInfo(this, SHARE_MEDIA.FACEBOOK, authListener)
        }
    }

    /**
     * Login state events and the analytics event are posted first, and then any pending push
     * message is passed on as a PushExtraEvent.
     */
    override fun onLoginSuccess() {
        EventBusCompat.post(LoginStatusChangeEvent(isAutoLogin = true))
        EventBusCompat.post(LoginSingInEvent())
        "A0206_Login_Complete".sendAnalyticsEvent(){
            putBoolean("Login_Result", true)
        }
        pushExtra?.let {
            postEvent(PushExtraEvent(it))
        }
        // MainActivity is started only when neither it nor PropagateActivity is on the
        // ActivityStack. A login reached from inside the app therefore returns to the existing
        // screen instead of stacking a second one.
        if (ActivityStack.getInstance().findActivity(PropagateActivity::class.java) == null
                && ActivityStack.getInstance().findActivity(MainActivity::class.java) == null) {
            startActivity(Intent(this@LoginActivity, MainActivity::class.java))
        }

        // finish() only schedules the close, so the BindMobileActivity starts below still run from
        // this activity.
        finish()
        // With PropagateActivity on the stack, a member whose is_bind_mobile is 0 is sent to bind
        // a mobile number. A null currentMember skips this.
        if (ActivityStack.getInstance().findActivity(PropagateActivity::class.java) != null) {
            PanasiaApplication.instance.currentMember?.let {
                if (it.is_bind_mobile == 0) {
                    BindMobileActivity.start(this@LoginActivity)
                }
            }
        }
        // A second mobile-binding check for members bound to Facebook, Lema or WeChat; it is
        // skipped when PropagateActivity is on the stack, as the check above covers that case.
        if (ActivityStack.getInstance().findActivity(PropagateActivity::class.java) == null &&
                ((PanasiaApplication.instance.currentMember?.is_bind_facebook == 1) ||
                (PanasiaApplication.instance.currentMember?.is_bind_lema == 1) ||
                (PanasiaApplication.instance.currentMember?.is_bind_wechat == 1))) {
            PanasiaApplication.instance.currentMember?.let {
                if (it.is_bind_mobile == 0) {
                    BindMobileActivity.start(this@LoginActivity)
                }
            }

        }

    }

    /**
     * Logs a "login" event with method "loginSuccessful" through the application's logEvent.
     */
    private fun recordLoginEvent() {
        val params = Bundle()
        params.putString("method", "loginSuccessful")
        PanasiaApplication.instance.logEvent("login", params)
    }

    private fun goLogin() {

    }

    /**
     * Closes this screen whenever a LoginStatusChangeEvent reports success, including one posted
     * from elsewhere.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun loginStatusChangEvent(event: LoginStatusChangeEvent) {
        if (event.isSuccess) {
            finish()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun loginEvent(event: RegisterSucEvent) {
        goLogin()
    }

    /**
     * The WeChat code is passed to the presenter with WECHAT_LOGIN_TAG inside onNetworkConnected.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventWechat(event: WeChatAuthEvent) {
        onNetworkConnected {
            mPresenter.thirdAuthLogin(WECHAT_LOGIN_TAG, event.code)
        }
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onThirdCodeEvent(event: ThirdCodeEvent) {
        // An empty code is ignored, so no request reaches the presenter.
        if (event.code.isNotEmpty()) {
            mPresenter.thirdAuthLogin(LEMA_LOGIN_TAG, event.code)
        }
    }

    override fun onDestroy() {
        // Unregistering before super.onDestroy keeps events from being delivered to a destroyed
        // activity.
        EventBusCompat.unregister(this)
        super.onDestroy()
    }
}
