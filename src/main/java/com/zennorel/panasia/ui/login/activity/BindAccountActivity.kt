/*
 * Screen where a user binds a login, identified by a token from the launching intent, either with
 * an account and password or with a phone number and area code plus a password or an SMS code.
 * loginType chooses account or phone mode, and in phone mode the label of btn_mobile_login chooses
 * password or code, because it names the mode the user can switch to. goBind reads that state to
 * pick a bind type constant and calls the presenter, which reports back through onLoginSuccess or
 * sendBindPhoneCodeFinish. The activity registers on the event bus in onCreate and unregisters in
 * onDestroy, and in between it handles registration and third-party authorization events.
 */
package com.zennorel.panasia.ui.login.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.InputFilter
import android.text.InputType
import android.widget.Toast

import com.zennorel.business.annotation.LayoutRes
import com.zennorel.business.annotation.Presenter
import com.zennorel.business.base.ActivityStack
import com.zennorel.core.commonext.gone
import com.zennorel.core.commonext.visible
import com.zennorel.core.ext.onNetworkConnected
import com.zennorel.core.util.CountryCodeUtil
import com.zennorel.panasia.PanasiaApplication
import com.zennorel.panasia.R
import com.zennorel.panasia.base.activity.PanasiaBaseMvpActivity
import com.zennorel.panasia.ext.getColor
import com.zennorel.panasia.ext.getSearchHighLightSpan
import com.zennorel.panasia.ext.getString4
import com.zennorel.panasia.ext.getStringFormat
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
import com.zennorel.panasia.ui.me.event.LoginStatusChangeEvent
import com.zennorel.panasia.ui.me.event.RegisterSucEvent
import com.zennorel.panasia.utils.WeChatHelper
import com.talvorix.paysdk.openapi.LMAPIFactory
import com.talvorix.paysdk.openapi.LMAuth
import com.blankj.utilcode.util.SPUtils
import com.blankj.utilcode.util.ToastUtils
import com.jakewharton.rxbinding2.view.RxView

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable

import java.util.concurrent.TimeUnit

import kotlinx.android.synthetic.main.activity_bind_account.*

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 绑定账号
 */

@LayoutRes(R.layout.activity_bind_account)
@Presenter(LoginPresenterImpl::class)
class BindAccountActivity : PanasiaBaseMvpActivity<LoginContract.View, LoginContract.Presenter>(),
    LoginContract.View, LoginAccountFragment.Callback, VerifyAccountFragment.Callback {
    /**
     * Presenter callback with no action on this screen.
     */
    override fun goBindFinish(memberInfo: MemberInfo) {
    }

    private var mLMAuth: LMAuth? = null
    /**
     * Only the tv_mobile_login listener changes this between 0 and 1; updateLoginType, goBind,
     * onLoginSuccess and the area-code click all branch on it.
     */
    private var loginType: Int = 0//0:账号登录，1:手机登录
    private val mWeChatHelper: WeChatHelper by lazy {
        WeChatHelper(this, "YOUR_WECHAT_APP_ID")
    }
    /**
     * Read from the launching intent in onCreate and passed unchanged to VerifyAccountFragment and
     * to every bindAccount call.
     */
    private var token = ""
    /**
     * Kept with a leading "+" because goBind and the code request strip the first character of the
     * label that shows it.
     */
    private var mAreaCode = "+855"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        EventBusCompat.register(this)
        val areaCode = CountryCodeUtil.getCountryCode(this)
        // The saved "area_code" preference wins, and the device's country code is used only when
        // none is saved.
        var code = SPUtils.getInstance().getString("area_code", areaCode)
        // Makes sure there is exactly one leading plus, so "855" and "++855" both become "+855";
        // an empty value becomes "+", which setAreaCode replaces with the default.
        code = "+" + code.replace("+", "")
        setAreaCode(code)
        token = intent.getStringExtra(BIND_TOKEN_TAG)
        mLMAuth = LMAPIFactory.createLMAPI(this, "YOUR_LEMA_APP_ID")
        // Listeners are wired before updateLoginType, which puts the fields into account mode
        // because loginType starts at 0.
        initListener()
        updateLoginType()

        // Added only on the first onCreate; after recreation the restored instance is kept.
        if (savedInstanceState == null) {
            supportFragmentManager
                .beginTransaction()
                .add(R.id.container, VerifyAccountFragment.newInstance(token))
                .commit()
        }
    }

    private fun bindWeChat() {
        if (mWeChatHelper.isWxInstalled) {
            mWeChatHelper.requestAuth()
        } else {
            ToastUtils.showShort(R.string.no_install_wechat)
        }
    }

    /**
     * Clears both inputs so text typed in one mode is not sent in the other, then relabels and
     * reconfigures them for the current mode.
     */
    private fun updateLoginType() {
        et_code.text?.clear()
        et_phone.text?.clear()
        when (loginType) {
            0 -> {
                btn_mobile_login.gone()
                // The toggle text offers the other mode, with the hint part highlighted in the
                // primary color.
                tv_mobile_login.text = R.string.bind_use_phone.getString4().getSearchHighLightSpan(
                    R.string.bind_use_phone_hint.getString4(),
                    R.color.colorPrimary.getColor()
                )
                // In account mode this view shows a title instead of the area code, which is why
                // its click is ignored while loginType is 0.
                tv_first_input_title.text = R.string.login_account_title.getString4()
                tv_second_input_title.text = R.string.bind_account_pass.getString4()
                tv_get_code.gone()
                et_phone.hint = R.string.bind_register_account_hint.getString4()
                et_phone.inputType = InputType.TYPE_TEXT_VARIATION_PASSWORD
                et_code.hint = R.string.bind_register_password_hint.getString4()
                et_code.inputType = InputType.TYPE_TEXT_VARIATION_PASSWORD
                et_code.setIsPwdInputType(true)
                et_code.setIsPwdShow(false)
                // Passwords are capped at 20 characters; the SMS-code mode lowers this to 6.
                et_code.filters = arrayOf(InputFilter.LengthFilter(20))
                tv_title.text = R.string.bind_use_account_hint.getString4()
            }
            1 -> {
                btn_mobile_login.visible()
                tv_mobile_login.text = R.string.bind_use_account.getString4().getSearchHighLightSpan(
                    R.string.bind_use_account_hint.getString4(),
                    R.color.colorPrimary.getColor()
                )
                // In phone mode the area code sits in this label, and goBind reads it back from
                // here.
                tv_first_input_title.text = mAreaCode
                tv_second_input_title.text = R.string.bind_account_pass.getString4()
                tv_get_code.gone()
                et_phone.hint = R.string.login_register_input_phone.getString4()
                et_phone.inputType = InputType.TYPE_CLASS_NUMBER
                et_code.hint = R.string.bind_register_password_hint.getString4()
                et_code.inputType = InputType.TYPE_TEXT_VARIATION_PASSWORD
                et_code.setIsPwdInputType(true)
                et_code.setIsPwdShow(false)
                et_code.filters = arrayOf(InputFilter.LengthFilter(20))
                tv_title.text = R.string.bind_use_phone_hint.getString4()
            }
        }
    }

    private fun initListener() {
        btn_login.setOnClickListener { goBind() }
        tv_mobile_login.setOnClickListener {
            // Flips between the two modes; updateLoginType then clears the inputs and applies the
            // new layout.
            loginType = if(loginType == 0){
                1
            }else{
                0
            }
            updateLoginType()
        }
        tv_first_input_title.setOnClickListener {
            if (loginType == 0) return@setOnClickListener
            // The picked code returns through onActivityResult.
            AreaCodeActivity.start(this)
        }
        // throttleFirst passes the first tap and drops further taps for the next 500 ms, so quick
        // repeats do not open the screen twice.
        RxView.clicks(tv_forget_pass).throttleFirst(
            500,
            TimeUnit.MILLISECONDS
        ).observeOn(AndroidSchedulers.mainThread()).subscribeWithDispose({
            FindPassWordActivity.start(this)
        }, {})

        tv_register_account.setOnClickListener {
            val intent = Intent(this, PhoneRegisterActivity::class.java)
            intent.putExtra("activity_bundle", null as Bundle?)
            startActivity(intent)
        }
        tv_get_code.setOnClickListener {
            // Drops the leading "+", so "+855" is sent as "855".
            val areaCode = tv_first_input_title.text.toString().substring(1)
            val phone = et_phone.text.toString()
            if (phone.isBlank()) {
                Toast.makeText(this, R.string.login_register_input_phone, Toast.LENGTH_SHORT).show()
                return@setOnClickListener
            }
            mPresenter.sendBindCode(areaCode, phone)

        }
        // The button shows the mode it switches to, so the label is compared with the code string
        // to decide the direction. Switching to code mode shows the send-code view and allows six
        // digits; switching back restores the 20-character password input.
        btn_mobile_login.setOnClickListener {
            val type = btn_mobile_login.text.toString()
            val codeStr = R.string.bind_type_code.getString4()
            val passwordStr = R.string.bind_type_password.getString4()
            // Hidden first so that only the code branch shows it again.
            tv_get_code.gone()
            if (codeStr == type) {
                tv_get_code.visible()
                btn_mobile_login.text = passwordStr
                tv_second_input_title.text = R.string.login_register_validate.getString4()
                et_code.hint = R.string.login_register_input_validate.getString4()
                et_code.inputType = InputType.TYPE_CLASS_NUMBER
                et_code.setIsPwdInputType(false)
                et_code.setIsPwdShow(true)
                et_code.filters = arrayOf(InputFilter.LengthFilter(6))
            } else {
                btn_mobile_login.text = codeStr
                tv_second_input_title.text = R.string.bind_account_pass.getString4()
                et_code.hint = R.string.bind_register_password_hint.getString4()
                et_code.inputType = InputType.TYPE_TEXT_VARIATION_PASSWORD
                et_code.setIsPwdInputType(true)
                et_code.setIsPwdShow(false)
                et_code.filters = arrayOf(InputFilter.LengthFilter(20))
            }
        }
    }

    private fun setAreaCode(code: String) {
        // An empty code or a bare "+" falls back to the default "+855".
        if (code.isNotEmpty() && "+" != code) {
            mAreaCode = code
        } else {
            mAreaCode = "+855"
        }
        tv_first_input_title.text = mAreaCode
    }

    /**
     * Called after a bind code was sent, and starts the resend countdown.
     */
    override fun sendBindPhoneCodeFinish(result: String) {
        countDown()
        Toast.makeText(this, result, Toast.LENGTH_SHORT).show()
    }

    override fun sendLoginPhoneCodeFinish(result: String) {
    }

    private var disposable: Disposable? = null

    private fun countDown() {
        // Emits 0 to 60, one per second with the first after one second, mapped to 60 down to 0.
        // Values above 0 disable the view and show the seconds left, and the final 0 enables it
        // again with its normal text. The field keeps only the most recent subscription.
        disposable = Observable.interval(1, TimeUnit.SECONDS)
            .take(61)
            .map { 60 - it }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                if (it > 0) {
                    tv_get_code.isEnabled = false
                    tv_get_code.alpha = 0.5f
                    tv_get_code.text = R.string.login_register_countdown.getStringFormat(it.toString())
                } else {
                    tv_get_code.isEnabled = true
                    tv_get_code.alpha = 1.0f
                    tv_get_code.text = R.string.login_register_get_validate.getString4()
                }
            }
    }

    private fun goBind() {
        // Shows loading before the request; the presenter's callbacks run after the bind finishes.
        loading()
        if(loginType == 0){
            val account = et_phone.text.toString()
            val password = et_code.text.toString()
            // Account binding sends type 1 with the account and its password; the code slot is
            // unused.
            mPresenter.bindAccount(BIND_ACCOUNT, account, password, "", token)
        }else{
            // Type 3 means binding with a password and 2 means binding with an SMS code. The toggle
            // offers the other mode, so it reads "use a code" while the password is entered.
            val type = if (btn_mobile_login.text.toString() == R.string.bind_type_code.getString4()) {
                BIND_PHONE_WITH_PASS
            } else {
                BIND_PHONE
            }
            // The same "+" stripping as the send-code handler, so "+855" is sent as "855".
            val areaCode = tv_first_input_title.text.toString().substring(1)
            val phone = et_phone.text.toString()
            val password = et_code.text.toString()
            mPresenter.bindAccount(type, areaCode, phone, password, token)
        }
    }

    /**
     * Posts the login change, opens MainActivity only if the activity stack does not already hold
     * one, and finishes this screen. After an account-mode bind, while PropagateActivity is in the
     * stack, a member whose is_bind_mobile is 0 is also sent to BindMobileActivity.
     */
    override fun onLoginSuccess() {
        EventBusCompat.post(LoginStatusChangeEvent(true))
        if (ActivityStack.getInstance().findActivity(MainActivity::class.java) == null) {
            startActivity(Intent(this, MainActivity::class.java))
        }
        finish()
        if (ActivityStack.getInstance().findActivity(PropagateActivity::class.java) != null && loginType == 0) {
            PanasiaApplication.instance.currentMember?.let {
                if (it.is_bind_mobile == 0) {
                    BindMobileActivity.start(this)
                }
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // 98: result of the area code picker
        if (Activity.RESULT_OK == resultCode && requestCode == AreaCodeActivity.REQUEST_CODE) {
            // A missing extra becomes an empty string, which setAreaCode turns into the default
            // code.
            val code = data?.getStringExtra("area_code") ?: ""
            setAreaCode(code)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun loginEvent(event: RegisterSucEvent) {
        val account = event.account
        val password = event.password
        et_phone.setText(account)
        et_code.setText(password)
        goBind()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventWechat(weChatAuthEvent: WeChatAuthEvent) {
        // The authorization code is sent with third-party type 2, wrapped in onNetworkConnected.
        onNetworkConnected {
            mPresenter.thirdAuthLogin(2, weChatAuthEvent.code)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onThirdCodeEvent(event: ThirdCodeEvent) {
        // Empty codes are ignored; others are sent with third-party type 3.
        if (event.code.isNotEmpty()) {
            mPresenter.thirdAuthLogin(3, event.code)
        }
    }

    override fun onDestroy() {
        // Unregisters before the superclass teardown, matching the registration in onCreate.
        EventBusCompat.unregister(this)
        super.onDestroy()
    }

    companion object {
        /**
         * Bind type values passed as the first argument of bindAccount: 1 for account and
         * password, 2 for phone with an SMS code, 3 for phone with a password.
         */
        const val BIND_ACCOUNT = 1
        const val BIND_PHONE = 2
        const val BIND_PHONE_WITH_PASS = 3
        const val BIND_TOKEN_TAG = "bind_token_tag"
        fun start(context: Context, token: String) {
            val intent = Intent(context, BindAccountActivity::class.java)
            // A context that is not an Activity has no task to start into, so a new task is
            // requested.
            if (context !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            intent.putExtra(BIND_TOKEN_TAG, token)
            context.startActivity(intent)
        }
    }

    /**
     * Presenter callback with no action on this screen.
     */
    override fun bindSuc(type: Int) {
    }

    /**
     * Presenter callback with no action on this screen.
     */
    override fun unbindSuc(type: Int) {
    }
}
