/*
 * Runs a two-step phone sign-up screen that collects a phone number first, then a verification
 * code and a password, and hands both steps to the MVP presenter. Button clicks switch the view
 * between the phone step and the code step by toggling the visibility of layout groups. The
 * presenter calls back through sendRegisterCode finish, which starts a 60-second resend countdown,
 * and through phoneRegisterFinish, which posts login events and opens the profile screen. The
 * area-code label is shared by every request, and its first character is removed before the code
 * is sent. onBackPressed and the account link both return from the code step to the phone step.
 */
package com.zennorel.panasia.ui.login.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Toast

import com.zennorel.business.annotation.LayoutRes
import com.zennorel.business.annotation.Presenter
import com.zennorel.business.base.ActivityStack
import com.zennorel.core.commonext.gone
import com.zennorel.core.commonext.isVisible
import com.zennorel.core.commonext.visible
import com.zennorel.core.ext.clickSpan
import com.zennorel.core.ext.toEditable
import com.zennorel.core.util.CountryCodeUtil
import com.zennorel.panasia.R
import com.zennorel.panasia.base.activity.PanasiaBaseMvpActivity
import com.zennorel.panasia.ext.getString4
import com.zennorel.panasia.ext.getStringFormat
import com.zennorel.panasia.ext.sendAnalyticsEvent
import com.zennorel.panasia.ui.circle.event.EventBusCompat
import com.zennorel.panasia.ui.circle.utils.WebUtils
import com.zennorel.panasia.ui.login.contract.PhoneRegisterContract
import com.zennorel.panasia.ui.login.contract.impl.PhoneRegisterPresenterImpl
import com.zennorel.panasia.ui.main.activity.PropagateActivity
import com.zennorel.panasia.ui.me.activity.AddUserInfoActivity
import com.zennorel.panasia.ui.me.event.LoginSingInEvent
import com.zennorel.panasia.ui.me.event.LoginStatusChangeEvent
import com.blankj.utilcode.util.SPUtils

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable

import kotlinx.android.synthetic.main.activity_phone_register.*

import java.util.concurrent.TimeUnit

@Presenter(PhoneRegisterPresenterImpl::class)
@LayoutRes(R.layout.activity_phone_register)
class PhoneRegisterActivity :
        PanasiaBaseMvpActivity<PhoneRegisterContract.View, PhoneRegisterContract.Presenter>(),
        PhoneRegisterContract.View {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        "A0101_Login_Display".sendAnalyticsEvent()
        loginAccount = intent.getStringExtra(LOGIN_ACCOUNT)
        areaCode = intent.getStringExtra(AREA_CODE)
        // A blank code, including an empty extra passed by startPhoneRegister, falls back to the
        // stored "area_code" preference, and the SIM country is used when nothing is stored.
        if (areaCode.isNullOrBlank()) {//自己获取地区code
            val currentCode = CountryCodeUtil.getCustomSimCountryIso(this)
            // Removing any "+" before adding one back keeps a single prefix. For example, a stored
            // "+44" becomes "44" and then "+44".
            val areaCode = (SPUtils.getInstance().getString("area_code", currentCode)).replace("+", "")
            setAreaCode("+$areaCode")
        } else {
            setAreaCode("+$areaCode")
        }

        if (!loginAccount.isNullOrBlank()) {
            // Prefills the phone field so a caller can pass along an account that was already
            // typed elsewhere.
            et_phone.text = loginAccount!!.toEditable()
        }
        title = ""
        initListener()
    }

    private var areaCode: String? = ""

    private var disposable: Disposable? = null

    private var chooseAreaCode = false
    private var loginAccount: String? = ""

    /**
     * 更新登陆容器title
     */
    private fun updateLoginHint() {
        if (tv_area_code.isVisible()) {
            tv_mobile_login.text = getString(R.string.login_use_phone)
        } else {
            tv_mobile_login.text = getString(R.string.login_use_account)
        }
    }

    private fun initListener() {
        // The same button handles both steps. The first click reveals the code and password
        // inputs. A later click validates the three fields and registers.
        btn_register.setOnClickListener {
            val phoneNum = et_phone.text.toString()
            if (phoneNum.isBlank()) {
                Toast.makeText(this, et_phone.hint, Toast.LENGTH_SHORT).show()
                return@setOnClickListener
            }
            // substring(1) drops the leading "+" that setAreaCode adds, so "+44" is sent as "44".
            // An empty label would throw here.
            val phoneAreaCode = tv_area_code.text.toString().substring(1)

            // ll_account_info being GONE means the user is still on the phone step. This click
            // only switches the layout and returns without calling the presenter.
            if (ll_account_info.visibility == View.GONE){
                //切换到验证码输入
                ll_account_info.visible()
                tv_account.text = "+"+phoneAreaCode+" "+phoneNum
                ll_register.gone()

                ll_code.visible()
                code_line.visible()
                ll_set_pwd.visible()
                pass_line.visible()

                ll_phone.gone()
                account_line.gone()

                "A0103_Enter_Confirmation_Code".sendAnalyticsEvent()
                btn_register.text = R.string.register_commit.getString4()
                tv_title.text = R.string.me_account_input_code.getString4()
                return@setOnClickListener
            }

            val code = et_code.text.toString()
            val pass = et_new_code.text.toString()


            // Checks run in order, so only the first missing field is reported in a toast, and
            // register is called only when all three are filled.
            when {
                phoneNum.isBlank() -> {
                    Toast.makeText(this, R.string.login_register_input_phone, Toast.LENGTH_SHORT).show()
                    return@setOnClickListener
                }
                code.isBlank() -> {
                    Toast.makeText(this, R.string.login_register_input_validate, Toast.LENGTH_SHORT).show()
                    return@setOnClickListener
                }
                pass.isBlank() -> {
                    Toast.makeText(this, R.string.me_register_set_password, Toast.LENGTH_SHORT).show()
                    return@setOnClickListener
                }
                else -> mPresenter.register(phoneAreaCode, phoneNum, code, pass)
            }
        }

        tv_mobile_login.clickSpan(R.string.login_register_login.getString4(), R.string.login_register_login_hint.getString4()) {
            finish()
        }

        tv_agreement.clickSpan(R.string.login_register_agreement.getString4(), R.string.login_register_agreement_hint.getString4()) {
            WebUtils.openUrl(this, "https://static.app.example/uploads/protocol/terms.html")
        }

        //点击选择区号
        tv_area_code.setOnClickListener {
            AreaCodeActivity.start(this)
        }

        //发送验证码
        tv_get_code.setOnClickListener {
            // This is the same prefix stripping as in the register click. The number is required,
            // but the code field is not checked because the code has not been sent yet.
            val phoneAreaCode = tv_area_code.text.toString().substring(1)
            val phoneNum = et_phone.text.toString()
            when {
                phoneNum.isBlank() -> {
                    Toast.makeText(this, R.string.login_register_input_phone, Toast.LENGTH_SHORT).show()
                    return@setOnClickListener
                }
                else -> mPresenter.sendRegisterCode(phoneNum, phoneAreaCode)
            }
        }

        et_phone.setOnFocus { hasFocus ->
            account_line.isHovered = hasFocus

        }

        et_code.setOnFocus { hasFocus ->
            pass_line.isHovered = hasFocus

        }

        tv_tip2.setOnClickListener {
            finish()
        }

        tv_account_operate.setOnClickListener {
            // Goes back to the phone step and clears the number. The code and password fields keep
            // their text. onBackPressed repeats this same reset.
            ll_account_info.gone()
            ll_register.visible()

            ll_code.gone()
            code_line.gone()
            ll_set_pwd.gone()
            pass_line.gone()

            ll_phone.visible()
            account_line.visible()

            tv_title.text = R.string.login_register_phone.getString4()

            btn_register.text = R.string.me_login_next.getString4()

            et_phone.text?.clear()
        }
    }

    /**
     * 设置区号
     */
    private fun setAreaCode(code: String) {
        // An empty result or a bare "+" falls back to the fixed default code. Anything else is
        // shown exactly as given, so the caller supplies the "+".
        if (code.isEmpty() || code == "+") {
            tv_area_code.text = "+855"
        } else
            tv_area_code.text = code
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        //选择区号返回
        if (Activity.RESULT_OK == resultCode && requestCode == AreaCodeActivity.REQUEST_CODE) {
            // A missing extra becomes "", and setAreaCode then shows the default. chooseAreaCode
            // is still set, so analytics reports that a code was picked.
            val code = data?.getStringExtra(AREA_CODE) ?: ""
            chooseAreaCode = true
            setAreaCode(code)
        }
    }

    /**
     * 倒计时
     */
    private fun countDown() {
        // interval emits 0, 1, 2, and so on, one per second, starting after the first second.
        // take(61) stops after the value 60, and the map turns these into 60 down to 0. For
        // example, tick 15 shows 45, and the final tick 0 re-enables the button.
        disposable = Observable.interval(1, TimeUnit.SECONDS).take(61).map { 60 - it }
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
        // Stops the countdown so it cannot update views after the activity is destroyed.
        if (disposable != null && !disposable?.isDisposed!!) disposable?.dispose()
        super.onDestroy()
    }

    override fun sendRegisterCodeFinish(result: String) {
        Toast.makeText(this, result, Toast.LENGTH_SHORT).show()
        // The countdown starts only once the presenter reports that the code was sent, so a failed
        // send leaves the button usable.
        countDown()
    }

    override fun phoneRegisterFinish() {
        EventBusCompat.post(LoginSingInEvent())

        //不是从推广页打开时，重置邀请人id
        val activity = ActivityStack.getInstance().findActivity(PropagateActivity::class.java)
        // Writes 0 when no PropagateActivity is on the stack and the stored inviter id is missing
        // or not positive. A positive id is left unchanged.
        if (activity == null && SPUtils.getInstance().getInt("sp_from_id") <= 0)
            SPUtils.getInstance().put("sp_from_id", 0)

        "A0102_Input_Phone_Number".sendAnalyticsEvent {
            // This assumes the label holds a sign and digits only, for example "+44" parses to 44.
            // Any other text would throw here.
            putInt("Area_Code", tv_area_code.text.trim().toString().toInt())
            putBoolean("Is_Choose_Area_Code", chooseAreaCode)
        }
        "A0104_Registration_Complete".sendAnalyticsEvent {
            putBoolean("Registration_Result", true)
        }
        // The password is read before finish() so the LoginStatusChangeEvent carries the value
        // that was just registered.
        var pass = et_new_code.text.toString()
        EventBusCompat.post(LoginStatusChangeEvent(true, 1, pass))
        // finish() does not stop the rest of this method from running, so AddUserInfoActivity is
        // still started from this context.
        finish()

        // 进入新增资料的界面
        AddUserInfoActivity.start(this, false)

    }

    override fun onBackPressed() {
        // On the code step, Back returns to the phone step instead of closing the screen. It only
        // leaves the activity when the phone step is already showing.
        if (ll_account_info.visibility == View.VISIBLE){
            ll_account_info.gone()
            ll_register.visible()

            ll_code.gone()
            code_line.gone()
            ll_set_pwd.gone()
            pass_line.gone()

            ll_phone.visible()
            account_line.visible()

            tv_title.text = R.string.login_register_phone.getString4()

            btn_register.text = R.string.me_login_next.getString4()

            et_phone.text?.clear()
            return
        }
        super.onBackPressed()
    }

    /**
     * 更新区号显示
     */
    private fun updateAreaCodeView() {
        if (tv_area_code.isVisible()) tv_area_code.visibility = View.GONE else tv_area_code.visibility = View.VISIBLE
    }

    companion object {
        const val LOGIN_ACCOUNT = "login_account"
        const val AREA_CODE = "area_code"

        /**
         * Empty defaults become blank extras, and onCreate treats blank extras as "not supplied".
         */
        fun startPhoneRegister(context: Context, loginAccount: String = "", areaCode: String = "") {
            val intent = Intent(context, PhoneRegisterActivity::class.java)
            intent.putExtra(LOGIN_ACCOUNT, loginAccount)
            intent.putExtra(AREA_CODE, areaCode)
            context.startActivity(intent)
        }
    }

}
