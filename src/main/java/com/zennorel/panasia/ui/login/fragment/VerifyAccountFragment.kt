/*
 * Runs the account-entry step of login or account binding. The user types an account, and onClick
 * sends it to the presenter. verifyAccountFinish then either pushes LoginAccountFragment onto the
 * back stack or turns this screen into a phone-confirmation mode with an area code label.
 * rawContent, hasFixArea, token and chooseAreaCode link these steps, and the first three are kept
 * across recreation. Setup and teardown come in pairs: the presenter is attached in onCreateView
 * and detached in onDestroyView, and the event bus and signal subscription are set up in
 * onActivityCreated and released in onDestroyView.
 */
package com.zennorel.panasia.ui.login.fragment

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.Editable
import android.text.InputType
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import com.zennorel.business.annotation.LayoutRes
import com.zennorel.business.annotation.Presenter
import com.zennorel.core.commonext.hide
import com.zennorel.core.commonext.show
import com.zennorel.core.ext.clickSpan
import com.zennorel.core.ext.toEditable
import com.zennorel.core.util.CountryCodeUtil
import com.zennorel.panasia.R
import com.zennorel.panasia.base.fragment.PanasiaBaseMvpFragment
import com.zennorel.panasia.ext.getString4
import com.zennorel.panasia.ext.registeEvent
import com.zennorel.panasia.ext.sendAnalyticsEvent
import com.zennorel.panasia.ext.unRegisteEvent
import com.zennorel.panasia.ui.login.activity.AreaCodeActivity
import com.zennorel.panasia.ui.login.activity.PhoneRegisterActivity
import com.zennorel.panasia.ui.login.contract.LoginContract
import com.zennorel.panasia.ui.login.contract.impl.VerifyAccountPresenterImpl
import com.zennorel.panasia.ui.login.model.VerifyAccountModel
import com.zennorel.panasia.ui.me.event.LoginStatusChangeEvent

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import io.reactivex.subjects.PublishSubject

import java.util.concurrent.TimeUnit

import kotlinx.android.synthetic.main.fragment_verify_account.*

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

@LayoutRes(R.layout.fragment_verify_account)
@Presenter(VerifyAccountPresenterImpl::class)
class VerifyAccountFragment : PanasiaBaseMvpFragment<LoginContract.VerifyView, LoginContract.VerifyPresenter>(), View.OnClickListener, LoginContract.VerifyView {

    /**
     * Set only when the host activity implements LoginAccountFragment.Callback, not this file's
     * own Callback. If it stays null, onLoginSuccess only sends analytics.
     */
    private var callback: LoginAccountFragment.Callback? = null
    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is LoginAccountFragment.Callback) {
            callback = context
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Paired with detachView in onDestroyView, so presenter results reach this view only while
        // it exists.
        mPresenter.attachView(this)
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        registeEvent()
        // The button starts disabled and in the lighter colour until the text watcher sees input.
        btn_next.isEnabled = false
        btn_next.setBackgroundColor(Color.parseColor("#7593BE"))
        // An empty token means plain login. A non-blank token switches the title and hint to the
        // bind texts.
        token = arguments?.getString(BIND_TOKEN) ?: ""
        initListener()
        if (token.isNotBlank()) {
            tv_title.text = R.string.me_bind_title.getString4()
            et_content.hint = R.string.me_bind_tip.getString4()
        }
        btn_next.setOnClickListener(this)
        tv_tip2.setOnClickListener(this)
        // Tapping the span only emits into signal, so the throttle below decides whether
        // registration actually starts.
        tv_error_tip.clickSpan(R.string.me_account_error.getString4(), R.string.me_account_error_sub.getString4()) {
            signal.onNext(Unit)
        }
        // Drops any earlier subscription, so a recreated view never has two subscribers starting
        // the activity.
        signalDisposable?.dispose()
        // throttleFirst lets the first tap in each 500 ms window through. Taps at 0 and 300 ms
        // open one screen, and a tap at 600 ms opens another.
        signalDisposable = signal.throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribe(Consumer {
                    val mobileCode = tv_mobile_code
                    if (mobileCode.visibility == View.VISIBLE) {
                        // In phone mode this passes the typed number and the area code without its
                        // first character, so "+855" becomes "855". Empty text passes "".
                        PhoneRegisterActivity.startPhoneRegister(requireActivity(), et_content.text?.let { if (it.isNotEmpty()) et_content.text.toString() else "" }
                                ?: "", tv_mobile_code.text.toString().substring(1))
                    } else {
                        PhoneRegisterActivity.startPhoneRegister(requireActivity())
                    }
                })
        tv_mobile_code.setOnClickListener { AreaCodeActivity.start(this@VerifyAccountFragment) }

        et_content.inputType = InputType.TYPE_TEXT_VARIATION_PASSWORD
    }

    /**
     * Both callbacks set the button state, and afterTextChanged runs last, so its result wins.
     * Deleting one character from "ab" gives count 0 in onTextChanged and disables the button, but
     * afterTextChanged re-enables it because "a" is not empty.
     */
    private fun initListener() {
        et_content.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                if (et_content.text == null || et_content.text!!.isNullOrEmpty()) {
                    btn_next.isEnabled = false
                    btn_next.setBackgroundColor(Color.parseColor("#7593BE"))
                } else {
                    btn_next.isEnabled = true
                    btn_next.setBackgroundColor(Color.parseColor("#416BA9"))
                }
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                if (count == 0) {
                    btn_next.isEnabled = false
                    btn_next.setBackgroundColor(Color.parseColor("#7593BE"))
                } else {
                    btn_next.isEnabled = true
                    btn_next.setBackgroundColor(Color.parseColor("#416BA9"))
                }
            }

        })
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.btn_next -> {
                // Text made only of spaces is treated as empty: a tip is shown and nothing is
                // sent.
                if (et_content.text == null || et_content.text?.isBlank() != false) {
                    Toast.makeText(requireActivity(), R.string.me_login_tip, Toast.LENGTH_SHORT).show()
                    return
                }
                // Keeps the text as typed, so onBackPress can put it back after phone mode has
                // rewritten the field.
                rawContent = et_content.text.toString()
                if (tv_mobile_code.visibility == View.VISIBLE) {
                    if (tv_mobile_code.text == null || tv_mobile_code.text!!.isEmpty()) {
                        Toast.makeText(requireActivity(), "请选择地区号", Toast.LENGTH_SHORT).show()
                    } else {
                        // The leading "+" is cut off the area code before it is sent.
                        mPresenter.verifyAccount(mobileCode = tv_mobile_code.text.toString().substring(1), account = et_content.text.toString())
                    }
                } else {
                    // Outside phone mode no area code applies, so an empty mobileCode is sent.
                    mPresenter.verifyAccount(mobileCode = "", account = et_content.text.toString())
                }
            }
            R.id.tv_tip2 -> {
                val context: Context = requireActivity()
                val intent = Intent(context, PhoneRegisterActivity::class.java)
                // Starts registration with an explicitly null bundle under "activity_bundle".
                intent.putExtra("activity_bundle", null as Bundle?)
                context.startActivity(intent)
            }
        }
    }

    /**
     * A registered account (is_reg 1) goes to the password step if it is a non-mobile account, or
     * a mobile account whose area code the server returned. A registered mobile account without a
     * code falls through to phone mode, just like unregistered ones.
     */
    override fun verifyAccountFinish(model: VerifyAccountModel) {
        if (model.is_reg == 1) {
            if (model.is_mobile == 1 && !model.mobile_code.isNullOrBlank()) {
                hasFixArea = false
                fragmentManager?.beginTransaction()?.replace(R.id.container, LoginAccountFragment.newInstance(model.mobile
                        ?: et_content.text.toString(), model.mobile_code, token))?.addToBackStack("")?.commit()
                // Cleared after navigating, so the field is empty when the user comes back through
                // the back stack.
                et_content.text?.clear()
                return
            } else if (model.is_mobile == 0) {
                hasFixArea = false
                fragmentManager?.beginTransaction()?.replace(R.id.container, LoginAccountFragment.newInstance(et_content.text.toString(), "", token))?.addToBackStack("")?.commit()
                et_content.text?.clear()
                return
            }
        }

        // In every other case the server's mobile number, if any, replaces the typed text.
        if (!model.mobile.isNullOrBlank()) {
            et_content.text = model.mobile.toEditable()
        }
        if (model.is_mobile == 1) {
            tv_mobile_code.show()
            "A0202_Enter_Account_Number".sendAnalyticsEvent {
                // Reads the area code label as it stands before it is replaced below, so the event
                // carries the previous code.
                val trim = tv_mobile_code.text.toString().trim()
                if (trim.isNotEmpty()) {
                    putInt("Area_Code", trim.toInt())
                }
                putBoolean("Is_Choose_Area_Code", chooseAreaCode)
            }
            et_content.setInputType(InputType.TYPE_CLASS_NUMBER)
            // With no code from the server, the device's country code from CountryCodeUtil is
            // used.
            val code = if (model.mobile_code.isNullOrBlank()) CountryCodeUtil.getCountryCode(activity) else model.mobile_code
            tv_mobile_code.text = "+$code"
            // Strips the area code prefix from the number: mobile "85512345678" with code "855"
            // shows as "12345678".
            if (!model.mobile.isNullOrBlank() && model.mobile?.startsWith(code) == true) {
                et_content.text = model.mobile!!.replaceFirst(code, "").toEditable()
            }
            tv_title.text = R.string.me_confirm_mobile.getString4()
            tv_verify_tip.show()
            "A0203_Confirm_Phone_Number".sendAnalyticsEvent()
            // The first response that carries a server area code only sets hasFixArea. A later one
            // while it is still set also shows the error tip. Both navigations and onBackPress
            // reset the flag.
            if (!model.mobile_code.isNullOrBlank()) {
                if (hasFixArea) {
                    tv_error_tip.show()
                }
                hasFixArea = true
            }
            // The register row stays hidden in phone mode. The return skips the tip handling
            // below.
            ll_register.hide()
            return
        } else if (model.is_mobile == 0) {
            // A non-mobile account that is not registered shows the error tip. Any other is_mobile
            // value hides it.
            tv_error_tip.show()
        } else {
            tv_error_tip.hide()
        }
    }

    private var chooseAreaCode: Boolean = false
    /**
     * chooseAreaCode records that the user picked a code by hand; it is reported in both analytics
     * events.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (Activity.RESULT_OK == resultCode && requestCode == AreaCodeActivity.REQUEST_CODE) {
            val areaCode = data?.getStringExtra("area_code")?.let { it } ?: ""
            chooseAreaCode = true
            setAreaCode(areaCode)
        }
    }

    private fun setAreaCode(areaCode: String?) {
        // An empty result or a bare "+" falls back to "+855".
        if (areaCode.isNullOrEmpty() || areaCode == "+") {
            tv_mobile_code.text = "+855"
        } else {
            tv_mobile_code.text = areaCode
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun loginStatusChangEvent(event: LoginStatusChangeEvent) {
        // Binds only after a successful login event with code 1 and a password, and only in phone
        // mode with an area code shown.
        if (event.isSuccess && event.code == 1 && !event.password.isNullOrBlank()) {
            val mobileCode = tv_mobile_code
            if (mobileCode.visibility == View.VISIBLE) {
                if (mobileCode.text.isNotEmpty()) {
                    // The 3 is passed through to bindAccount unchanged.
                    mPresenter.bindAccount(3, et_content.text.toString(), event.password, tv_mobile_code.text.toString().substring(1), token)
                }
            }
        }
    }

    override fun onLoginSuccess() {
        "A0202_Enter_Account_Number".sendAnalyticsEvent {
            val trim = tv_mobile_code.text.trim()
            putInt("Area_Code", trim.toString().toInt())
            putBoolean("Is_Choose_Area_Code", chooseAreaCode)
        }
        callback?.onLoginSuccess()
    }

    /**
     * Releases what onActivityCreated and onCreateView set up, so no throttled tap or bus event
     * reaches a destroyed view.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        signalDisposable?.dispose()
        signalDisposable = null
        unRegisteEvent()
        mPresenter.detachView()
    }

    /**
     * rawContent, token and hasFixArea are saved so that phone mode and bind mode survive
     * recreation.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putString(CONTENT_TAG, rawContent)
        outState.putString(BIND_TOKEN, token)
        outState.putBoolean(HASFIXAREA_TAG, hasFixArea)
    }

    /**
     * The default "" keeps both strings non-null. A restored token replaces the one read from
     * arguments.
     */
    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)
        savedInstanceState?.apply {
            hasFixArea = getBoolean(HASFIXAREA_TAG)
            rawContent = getString(CONTENT_TAG, "")
            token = getString(BIND_TOKEN, "")
        }
    }

    fun onBackPress(): Boolean {
        // Phone mode is detected by comparing the title with the confirm-mobile string. Returns
        // true when it handled the back press by going back to account entry.
        val onSecondInterface = tv_title.text == R.string.me_confirm_mobile.getString4()
        if (onSecondInterface) {
            ll_register.show()
            tv_error_tip.hide()
            tv_mobile_code.hide()
            tv_verify_tip.hide()
            tv_title.text = R.string.me_login_title.getString4()
            hasFixArea = false
            et_content.inputType = InputType.TYPE_TEXT_VARIATION_PASSWORD
            if (rawContent.isNotBlank()) {
                et_content.text = rawContent.toEditable()
            }
        }
        return onSecondInterface
    }

    /**
     * Emitted by the error-tip span and consumed by the throttled subscription in
     * onActivityCreated.
     */
    private var signal = PublishSubject.create<Unit>()
    private var signalDisposable: Disposable? = null
    /**
     * Set once a server area code has been shown in phone mode, and used to show the error tip on
     * a repeat.
     */
    private var hasFixArea = false
    private var rawContent = ""
    private var token = ""

    interface Callback {
        fun onLoginSuccess()
    }

    companion object {
        const val CONTENT_TAG = "content_tag"
        const val HASFIXAREA_TAG = "has_fix_tag"
        const val BIND_TOKEN = "bind_token"

        /**
         * An empty token gives the plain login screen, and a non-blank one gives the bind screen.
         */
        fun newInstance(token: String): VerifyAccountFragment {
            val fragment = VerifyAccountFragment()
            val args = Bundle()
            args.putString(BIND_TOKEN, token)
            fragment.arguments = args
            return fragment
        }
    }
}
