/*
 * Declares view and presenter pairs for password and code login, third-party account verification
 * and binding, and social binding and unbinding. Each presenter request is paired by name with a
 * view callback, such as sendLoginPhoneCode with sendLoginPhoneCodeFinish, which takes a message
 * string.
 */
package com.zennorel.panasia.ui.login.contract

import com.zennorel.business.mvp.BaseMvpPresenter
import com.zennorel.business.mvp.BaseMvpView
import com.zennorel.panasia.ui.login.model.VerifyAccountModel
import com.zennorel.panasia.ui.me.bean.MemberInfo

/**
 * 登录 注册 合约类
 */
object LoginContract {

    /**
     * 登录合约类
     */
    interface LoginView : BaseMvpView {
        fun onLoginSuccess()

        fun sendLoginPhoneCodeFinish(msg: String)
    }

    interface LoginPresenter : BaseMvpPresenter<LoginView> {
        fun loginWithPassword(account: String, password: String)

        fun loginWithCode(mobileCode: String, mobile: String, verifyCode: String, isPhone: Boolean)

        /**
         * Binds the signed-in third-party account (token) to an account: loginType 1 with account
         * and password, 2 with a phone and code, 3 with a phone and password.
         */
        fun bindAccount(loginType: Int, account: String, password: String, code: String = "", token: String)
        fun sendLoginPhoneCode(mobile_code: String, mobile: String)

        fun sendBindPhoneCode(mobile_code: String, mobile: String)
    }

    /**
     * 第三方登录 合约类
     */
    interface VerifyView : BaseMvpView {
        fun onLoginSuccess()
        fun verifyAccountFinish(model: VerifyAccountModel)
    }

    interface VerifyPresenter : BaseMvpPresenter<VerifyView> {
        fun verifyAccount(mobileCode: String, account: String)

        /**
         * Takes the same parameters as LoginPresenter.bindAccount, but code has no default value
         * here.
         */
        fun bindAccount(loginType: Int, account: String, password: String, code: String, token: String)

    }

    /**
     * Combines login callbacks with binding callbacks; bindSuc and unbindSuc each take an Int
     * type, as bind and unbind do.
     */
    interface View : BaseMvpView {
        fun onLoginSuccess()
        fun bindSuc(type: Int)
        fun unbindSuc(type: Int)
        fun sendLoginPhoneCodeFinish(msg: String)
        fun sendBindPhoneCodeFinish(msg: String)
        fun goBindFinish(memberInfo: MemberInfo)
    }

    interface Presenter : BaseMvpPresenter<View> {


        fun loginWithPassword(account: String, password: String)

        fun loginWithCode(mobileCode: String, mobile: String, verifyCode: String, isPhone: Boolean)

        /**
         * params defaults to null, so callers can bind with only type and openId.
         */
        fun bind(type: Int, openId: String, params: MutableMap<String, String>? = null)

        fun sendLoginPhoneCode(mobile_code: String, mobile: String)

        fun sendBindCode(mobile_code: String, mobile: String)

        /**
         * Takes the same arguments as bind, and params is again optional.
         */
        fun thirdAuthLogin(type: Int, openId: String, params: MutableMap<String, String>? = null)
        fun bindAccount(type: Int, account: String, password: String, code: String, token: String)
        /**
         * Unbinding needs only the type, with no openId or params.
         */
        fun unbind(type: Int)
    }

}
