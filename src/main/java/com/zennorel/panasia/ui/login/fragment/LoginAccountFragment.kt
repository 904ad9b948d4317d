/*
 * Collects a password or SMS verification code for an account passed in through arguments, then
 * signs in or binds that account depending on whether a bind token was given. newInstance packs
 * account, area code and token into a Bundle, and onActivityCreated reads them back into fields
 * before it wires listeners and sets labels, so the later branches depend on that order. With a
 * non-blank area code, tv_tip1 and tv_tip2 toggle between password and code input, tracked by
 * byPass, and onClick picks the presenter call from areaCode, token and that mode. Each code
 * request starts a 60-second countdown kept in disposable, and login success is forwarded to a
 * host that implements Callback.
 */
package com.zennorel.panasia.ui.login.fragment

import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.InputType
import android.text.TextWatcher
import android.view.View
import android.widget.Toast

import com.zennorel.business.annotation.LayoutRes
import com.zennorel.business.annotation.Presenter
import com.zennorel.core.commonext.hide
import com.zennorel.core.commonext.show
import com.zennorel.panasia.R
import com.zennorel.panasia.base.fragment.PanasiaBaseMvpFragment
import com.zennorel.panasia.ext.getColor
import com.zennorel.panasia.ext.getString4
import com.zennorel.panasia.ext.getStringFormat
import com.zennorel.panasia.ext.sendAnalyticsEvent
import com.zennorel.panasia.ui.login.contract.LoginContract
import com.zennorel.panasia.ui.login.contract.impl.LoginAccountPresenterImpl
import com.zennorel.panasia.ui.me.activity.FindPassWordActivity
import com.blankj.utilcode.util.KeyboardUtils
import com.jakewharton.rxbinding2.view.RxView

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable

import kotlinx.android.synthetic.main.fragment_login_account.*

import java.util.concurrent.TimeUnit

@LayoutRes(R.layout.fragment_login_account)
@Presenter(LoginAccountPresenterImpl::class)
class LoginAccountFragment : PanasiaBaseMvpFragment<LoginContract.LoginView, LoginContract.LoginPresenter>(), View.OnClickListener,
    LoginContract.LoginView {


    /**
     * Set only when the attached context implements Callback; otherwise it stays null and
     * onLoginSuccess has no effect.
     */
    private var callback: Callback? = null
    private var disposable: Disposable? = null
    private var account = ""
    private var areaCode = ""
    private var token = ""
    /**
     * True while password input is active and false after switching to code input; loginWithCode
     * receives it.
     */
    private var byPass = true


    companion object {
        /**
         * An empty token means plain sign-in, and any non-blank token makes the fragment bind the
         * account instead.
         */
        fun newInstance(account: String, areaCode:String, token:String = ""): LoginAccountFragment {
            return LoginAccountFragment().apply {
                this.arguments = Bundle().apply {
                    putString(LOGIN_ACCOUNT, account)
                    putString(AREA_CODE, areaCode)
                    putString(BIND_TOKEN, token)
                }
            }
        }

        const val LOGIN_ACCOUNT = "login_account"
        const val AREA_CODE = "area_code"
        const val BIND_TOKEN = "bind_token"
    }

    interface Callback {
        fun onLoginSuccess()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if(context is Callback){
            this.callback = context
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // The field starts empty, so the button starts disabled; the text watcher enables it once
        // text is entered.
        btn_login.isEnabled = false


        btn_login.setBackgroundColor(Color.parseColor("#7593BE"))

        // Missing arguments become empty strings, which the blank checks below read as a non-phone
        // account in sign-in mode.
        this.account = arguments?.getString(LOGIN_ACCOUNT) ?: ""
        this.areaCode = arguments?.getString(AREA_CODE) ?: ""
        this.token = arguments?.getString(BIND_TOKEN) ?: ""

        "A0204_Enter_Password".sendAnalyticsEvent()

        // For example, areaCode "86" and account "123" display "+86 123", and a blank area code
        // shows only the account.
        tv_account.text = (if(areaCode.isNotBlank()) "+$areaCode " else "") + account

        initListener()

        // Code login needs an area code, so without one tip1 is hidden and tip2 becomes the
        // forget-password link.
        if(areaCode.isBlank()){
            tv_tip1.hide()
            tv_tip2.text = R.string.login_forget_pass.getString4()
            tv_tip2.setTextColor(R.color.color_666.getColor())
        }

        // The button label follows the same token check that onClick uses to choose between login
        // and bind.
        btn_login.text = (if(token.isBlank()) R.string.login_commit else R.string.bind_commit).getString4()

    }

    private fun initListener(){
        btn_login.setOnClickListener(this)
        tv_tip2.setOnClickListener(this)
        tv_tip1.setOnClickListener(this)
        tv_account_operate.setOnClickListener(this)
        tv_get_code.setOnClickListener(this)

        et_content.addTextChangedListener(object : TextWatcher{
            override fun afterTextChanged(s: Editable?) {
                // The button is enabled only while the field holds at least one character, and the
                // disabled color is restored otherwise.
                if(et_content.text?.length == 0 || et_content.text == null) {
                    btn_login.isEnabled = false
                    btn_login.setBackgroundColor(Color.parseColor("#7593BE"))
                } else {
                    btn_login.isEnabled = true
                    btn_login.setBackgroundColor(Color.parseColor("#416BA9"))
                }
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // count is the number of characters just inserted, so a deletion gives 0;
                // afterTextChanged runs next and sets the final state from the full length.
                if(count == 0) {
                    btn_login.isEnabled = false
                    btn_login.setBackgroundColor(Color.parseColor("#7593BE"))
                } else {
                    btn_login.isEnabled = true
                    btn_login.setBackgroundColor(Color.parseColor("#416BA9"))
                }
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }
        })

        // With a phone number: switch to verification-code input; otherwise open password recovery
        RxView.clicks(tv_tip2).throttleFirst(500, TimeUnit.MILLISECONDS).subscribeOn(AndroidSchedulers.mainThread()).subscribeWithDispose({
            if(areaCode.isNotBlank()) {
                byPass = false
                tv_tip2.hide()
                tv_tip1.text = R.string.me_account_use_pass.getString4()
                tv_tip1.setTextColor(R.color.colorPrimary.getColor())
                et_content.hint = R.string.login_register_input_validate.getString4()
                tv_get_code.show()
                // Code mode takes digits only, shown unmasked and capped at 6 characters, and then
                // requests a code straight away.
                et_content.inputType = InputType.TYPE_CLASS_NUMBER
                et_content.setIsPwdInputType(false)
                et_content.setIsPwdShow(true)
                et_content.filters = arrayOf(InputFilter.LengthFilter(6))
                // A blank token requests a login code, while a non-blank token requests a bind
                // code.
                if(token.isBlank())
                    mPresenter.sendLoginPhoneCode(areaCode, account)
                else
                    mPresenter.sendBindPhoneCode(areaCode, account)
            } else {
                // activity!! throws if the fragment is no longer attached when the click arrives.
                FindPassWordActivity.start(activity!!)
            }


        },{})

        // Either opens password recovery or switches back to password input
        RxView.clicks(tv_tip1).throttleFirst(500, TimeUnit.MILLISECONDS).subscribeOn(AndroidSchedulers.mainThread()).subscribeWithDispose({
            // tv_tip1 shows the forget-password text in password mode and the use-password text in
            // code mode, so its text tells which action applies.
            if(R.string.login_forget_pass.getString4() == tv_tip1.text.toString()) {
                FindPassWordActivity.start(activity!!)
            } else {
                byPass = true
                tv_tip2.show()
                tv_tip1.text = R.string.login_forget_pass.getString4()
                tv_tip1.setTextColor(R.color.color_666.getColor())
                tv_tip2.text = R.string.login_type_code.getString4()
                tv_get_code.hide()


                et_content.hint = R.string.login_register_password_hint.getString4()
                et_content.hint = R.string.login_register_password_hint.getString4()
                // These steps restore masked password input limited to 20 characters and hide the
                // get-code button again.
                et_content.inputType = InputType.TYPE_TEXT_VARIATION_PASSWORD
                et_content.setIsPwdInputType(true)
                et_content.setIsPwdShow(false)
                et_content.filters = arrayOf(InputFilter.LengthFilter(20))


            }

        },{})
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.tv_get_code -> {
                if(token.isBlank())
                    mPresenter.sendLoginPhoneCode(areaCode, account)
                else {
                    mPresenter.sendBindPhoneCode(areaCode, account)
                }
            }
            R.id.btn_login -> {
                // The toast shows the hint, so the message matches whichever mode, password or
                // code, is active.
                if(et_content.text.isNullOrBlank()) {
                    Toast.makeText(requireActivity(), et_content.hint, Toast.LENGTH_SHORT).show()
                    return
                }

                KeyboardUtils.hideSoftInput(activity)

                // A blank area code means the account is not a phone number: it signs in or binds
                // with account and password; the login-with-code path needs an area code.
                if(areaCode.isBlank()) {
                    if(token.isBlank())
                        // Binding by account and password uses type 1; types 2 and 3 below carry
                        // the area code.
                        mPresenter.loginWithPassword(account, et_content.text.toString())
                    else
                        mPresenter.bindAccount(1, account, et_content.text.toString(), token = token)
                } else {
                    if(token.isBlank())
                        mPresenter.loginWithCode(areaCode, account, et_content.text.toString(), byPass)
                    else
                        // 3 while the code option is still shown, 2 once the user switched to code input
                        mPresenter.bindAccount(if(tv_tip2.visibility == View.VISIBLE) 3 else 2, account, et_content.text.toString(), areaCode, token)
                }
            }

            R.id.iv_close -> {
                // This pops the back stack at once, returning to the previous fragment.
                fragmentManager?.popBackStackImmediate()
            }
        }
    }

    /**
     * Called after a code request; it starts the countdown and shows the returned message.
     */
    override fun sendLoginPhoneCodeFinish(result: String) {
        countDown()
        Toast.makeText(requireActivity(), result, Toast.LENGTH_SHORT).show()
    }


    override fun onLoginSuccess() {

        callback?.onLoginSuccess()
    }

    // Ticks from 60 down to 0 seconds, keeping the "get code" button disabled meanwhile
    private fun countDown() {
        // take(61) yields 0 to 60, which map turns into 60 down to 0, one per second after a
        // one-second delay, so the button is re-enabled at the final tick of 0.
        disposable = Observable.interval(1, TimeUnit.SECONDS)
            .take(61)
            .map { aLong -> 60 - aLong }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { aLong ->
                if (aLong > 0) {
                    tv_get_code.isEnabled = false
                    tv_get_code.alpha = 0.5f
                    tv_get_code.text = R.string.login_register_countdown.getStringFormat(aLong.toString())
                } else {
                    tv_get_code.isEnabled = true
                    tv_get_code.alpha = 1f
                    tv_get_code.text = R.string.login_register_get_validate.getString4()
                }
            }
    }

    override fun onDestroy() {
        super.onDestroy()
        // This disposes only a subscription that is still active; onDestroyView normally ends it
        // first.
        if (disposable != null && disposable?.isDisposed == false) {
            disposable?.dispose()
        }
    }

    override fun onDestroyView() {
        // The countdown is disposed before super so no tick updates tv_get_code after the view is
        // gone.
        disposable?.dispose()
        super.onDestroyView()
    }

}
