/*
 * Screen for binding a mobile number to the account: the user enters a phone number and an SMS
 * code under an area-code prefix, taken from the saved "area_code" preference or the device
 * country code and changeable through AreaCodeActivity. Requesting a code passes the area code and
 * phone to the presenter, whose success callback starts a 60-second lockout on the get-code label.
 * Submitting sends area code, phone and code to the presenter, and bindMobileFinish then routes by
 * the bind type from the launching intent. It also posts a BindMobileEvent carrying the phone
 * text.
 */
package com.zennorel.panasia.ui.login.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.widget.TextView
import android.widget.Toast

import com.zennorel.business.annotation.LayoutRes
import com.zennorel.business.annotation.Presenter
import com.zennorel.business.base.ActivityStack
import com.zennorel.business.view.RoundedButton
import com.zennorel.business.view.XEditText
import com.zennorel.core.util.CountryCodeUtil
import com.zennorel.panasia.R
import com.zennorel.panasia.base.activity.PanasiaBaseMvpActivity
import com.zennorel.panasia.ext.getString4
import com.zennorel.panasia.ext.getStringFormat
import com.zennorel.panasia.ext.postEvent
import com.zennorel.panasia.ui.login.contract.PhoneRegisterContract
import com.zennorel.panasia.ui.login.contract.impl.BindMobilePresenterImpl
import com.zennorel.panasia.ui.login.event.BindMobileEvent
import com.zennorel.panasia.ui.main.activity.PropagateActivity
import com.zennorel.panasia.ui.me.activity.AddUserInfoActivity
import com.zennorel.panasia.ui.me.activity.SettingActivity
import com.zennorel.panasia.ui.news.event.ThirdUnbindChangeEvent
import com.blankj.utilcode.util.SPUtils

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer

import java.util.concurrent.TimeUnit

import org.greenrobot.eventbus.EventBus

@LayoutRes(R.layout.activity_bind_mobile)
@Presenter(BindMobilePresenterImpl::class)
class BindMobileActivity: PanasiaBaseMvpActivity<PhoneRegisterContract.BindView, PhoneRegisterContract.BindPresenter>(), PhoneRegisterContract.BindView {
    /**
     * Read once from the launch intent, defaulting to 0 when absent; 0 leads on to
     * AddUserInfoActivity, 5 or 6 only toast and close, and any other value goes through the
     * third-party unbind path.
     */
    private val bindType: Int by lazy {
        intent.getIntExtra(BIND_TYPE, 0)
    }

    /**
     * Falls back to "+855" for an empty or bare "+" code, so the prefix label is never empty and
     * the substring(1) calls below cannot throw.
     */
    private fun setAreaCode(code: String) {
        val prefixView = findViewById<TextView>(R.id.tv_first_input_title)
        if (code.isEmpty() || code == "+") {
            prefixView.text = "+855"
        } else {
            prefixView.text = code
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val countryCode = CountryCodeUtil.getCountryCode(this)
        val spCode = SPUtils.getInstance().getString("area_code", countryCode)
        // Strips every "+" and prepends exactly one, so "855" and "+855" both become "+855"; an
        // empty preference gives "+", which setAreaCode replaces with "+855".
        val code = "+${spCode.replace("+", "")}"
        setAreaCode(code)
        setTitle(R.string.me_bind_mobile)
        // Starts disabled with the muted colour; the text watchers below toggle it.
        findViewById<RoundedButton>(R.id.btn_login).isEnabled = false
        findViewById<RoundedButton>(R.id.btn_login).setBackgroundColor(Color.parseColor("#7593BE"))
        initListener()
        findViewById<TextView>(R.id.tv_get_code).setOnClickListener {
            sendBindCode()
        }
        findViewById<RoundedButton>(R.id.btn_login).setOnClickListener {
            bindMobile()
        }
        findViewById<TextView>(R.id.tv_first_input_title).setOnClickListener {
            AreaCodeActivity.start(this)
        }
    }

    private fun initListener() {
        // For a phone edit, onTextChanged runs before afterTextChanged, so the state left after
        // that edit depends only on whether the phone field has text.
        findViewById<XEditText>(R.id.et_phone).addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                val phone = findViewById<XEditText>(R.id.et_phone).text
                if (phone.isNullOrEmpty()) {
                    findViewById<RoundedButton>(R.id.btn_login).isEnabled = false
                    findViewById<RoundedButton>(R.id.btn_login).setBackgroundColor(Color.parseColor("#7593BE"))
                } else {
                    findViewById<RoundedButton>(R.id.btn_login).isEnabled = true
                    findViewById<RoundedButton>(R.id.btn_login).setBackgroundColor(Color.parseColor("#416BA9"))

                }
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                val code = findViewById<XEditText>(R.id.et_code)
                // count is the number of characters inserted by this edit, so a deletion gives 0
                // and disables the button even if text remains.
                if (count == 0 || code.text.isNullOrEmpty()) {
                    findViewById<RoundedButton>(R.id.btn_login).isEnabled = false
                    findViewById<RoundedButton>(R.id.btn_login).setBackgroundColor(Color.parseColor("#7593BE"))
                } else {
                    findViewById<RoundedButton>(R.id.btn_login).isEnabled = true
                    findViewById<RoundedButton>(R.id.btn_login).setBackgroundColor(Color.parseColor("#416BA9"))
                }
            }

        })

        findViewById<XEditText>(R.id.et_code).addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            // Mirror of the phone check; this watcher has no afterTextChanged, so its result
            // stands until the next edit.
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                val phone = findViewById<XEditText>(R.id.et_phone)
                if (count == 0 || phone.text.isNullOrEmpty()) {
                    findViewById<RoundedButton>(R.id.btn_login).isEnabled = false
                    findViewById<RoundedButton>(R.id.btn_login).setBackgroundColor(Color.parseColor("#7593BE"))
                } else {
                    findViewById<RoundedButton>(R.id.btn_login).isEnabled = true
                    findViewById<RoundedButton>(R.id.btn_login).setBackgroundColor(Color.parseColor("#416BA9"))

                }
            }

        })
    }

    /**
     * Checks phone, then code, showing a toast and returning at the first blank field, so the
     * presenter is only called with both present.
     */
    private fun bindMobile() {
        val phoneNumString = findViewById<XEditText>(R.id.et_phone)
        if (phoneNumString.text.isNullOrBlank()) {
            Toast.makeText(this@BindMobileActivity, R.string.find_password_input_phone_num, Toast.LENGTH_SHORT).show()
            return
        }
        val smsCodeString = findViewById<XEditText>(R.id.et_code)
        if (smsCodeString.text.isNullOrBlank()) {
            Toast.makeText(this@BindMobileActivity, R.string.login_register_input_validate, Toast.LENGTH_SHORT).show()
            return
        }
        // Drops the first character of the prefix label, the "+" written by onCreate, e.g. "+855"
        // becomes "855".
        val areaCode = findViewById<TextView>(R.id.tv_first_input_title).text.toString().substring(1)
        mPresenter.bindMobile(areaCode, phoneNumString.text.toString(), smsCodeString.text.toString())
    }

    /**
     * Needs only the phone field; the code field is not checked before requesting a code.
     */
    private fun sendBindCode() {
        val phoneString = findViewById<XEditText>(R.id.et_phone)
        if (phoneString.text.isNullOrBlank()) {
            Toast.makeText(this@BindMobileActivity, R.string.find_password_input_phone_num, Toast.LENGTH_SHORT).show()
            return
        }
        val areaCode = findViewById<TextView>(R.id.tv_first_input_title).text.toString().substring(1)
        mPresenter.sendBindMobileCode(areaCode, phoneString.text.toString())
    }

    /**
     * Assigned only once countDown has run.
     */
    private lateinit var disposable: Disposable
    /**
     * interval emits 0, 1, 2 … at one-second steps and take(61) stops after 60; the map turns
     * these into 60 down to 0. Every positive value keeps the label disabled at half alpha with
     * the seconds left, e.g. tick 0 shows 60. The final value 0 arrives about 61 seconds in and
     * restores the label.
     */
    private fun countDown() {
        disposable =
                Observable.interval(1, TimeUnit.SECONDS)
                        .take(61) // 设置总秒数
                        .map { aLong -> 60 - aLong } // 设置循环变化
                        .observeOn(AndroidSchedulers.mainThread())  // 设置线程
                        .subscribe(Consumer {
                            if (it > 0) {
                                findViewById<TextView>(R.id.tv_get_code).run {
                                    isEnabled = false
                                    alpha = 0.5f
                                    text = R.string.login_register_countdown.getStringFormat(it.toString())
                                }
                            } else {
                                findViewById<TextView>(R.id.tv_get_code).run {
                                    isEnabled = true
                                    alpha = 1f
                                    text = R.string.login_register_get_validate.getString4()
                                }
                            }
                        })
    }

    /**
     * Presenter callback after a code was sent; starts the lockout, then shows the returned
     * message.
     */
    override fun sendBindMobileCodeFinish(result: String) {
        countDown()
        Toast.makeText(this, result, Toast.LENGTH_SHORT).show()
    }

    /**
     * finish() only schedules closing, so the rest of this method still runs and can read the
     * phone field.
     */
    override fun bindMobileFinish(result: String) {
        finish()
        if (bindType == 0) {
            AddUserInfoActivity.start(this)
        } else {
            if (bindType == 5 || bindType == 6) {
                Toast.makeText(this@BindMobileActivity, "绑定手机号成功", Toast.LENGTH_SHORT)
                    .show()
                this@BindMobileActivity.finish()
            } else {
                Toast.makeText(this@BindMobileActivity, "绑定手机号成功", Toast.LENGTH_SHORT)
                    .show()
                // Any bind type other than 0, 5 and 6 is passed on here and also posted as a
                // ThirdUnbindChangeEvent.
                SettingActivity().unbindThird(bindType)
                EventBus.getDefault().post(ThirdUnbindChangeEvent(bindType))
            }
        }
        val phone = findViewById<XEditText>(R.id.et_phone).text.toString()
        // Carries the raw phone text without the area code.
        postEvent(BindMobileEvent(phone))

        // Only when no PropagateActivity is in the activity stack, a stored "sp_from_id" of 0 or
        // less is written back as 0.
        if(ActivityStack.getInstance().findActivity(PropagateActivity::class.java) == null){
            if(SPUtils.getInstance().getInt("sp_from_id") <= 0){
                SPUtils.getInstance().put("sp_from_id",0)
            }
        }
    }

    /**
     * Handles only a successful result for AreaCodeActivity.REQUEST_CODE; a missing "area_code"
     * extra becomes "", which setAreaCode shows as "+855".
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == RESULT_OK) {
            when (requestCode) {
                AreaCodeActivity.REQUEST_CODE -> {
                    val code = data?.getStringExtra("area_code") ?: ""
                    setAreaCode(code)
                }
            }
        }
    }

    companion object {
        const val BIND_TYPE = "bind_type"

        /**
         * A non-Activity context has no task to start into, so FLAG_ACTIVITY_NEW_TASK is added;
         * bindType defaults to 0.
         */
        fun start(context: Context, bindType: Int = 0) {
            val intent = Intent(context, BindMobileActivity::class.java)
            if (context !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            intent.putExtra(BIND_TYPE, bindType)
            context.startActivity(intent)
        }
    }
}
