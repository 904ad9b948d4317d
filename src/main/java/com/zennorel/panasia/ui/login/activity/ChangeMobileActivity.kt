/*
 * A two-step screen for changing the account's mobile number. First the user enters the old
 * number, requests an SMS code with `sendBindCode`, and submits; while `isChangeMobile` is false,
 * `bindMobile` sends this to the presenter's `unbindMobile`. The presenter answers through
 * `changeUnbindMobileFinish`. That call clears the fields, keeps the returned `tmp_token` and sets
 * `isChangeMobile`, so the next submit goes to `changeBindMobile` with the new number and that
 * token. `changeBindMobileFinish` closes the screen. The area code lives in `tv_first_input_title`
 * with a leading "+", which is cut off before each presenter call.
 */
package com.zennorel.panasia.ui.login.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.Toast

import com.zennorel.business.annotation.LayoutRes
import com.zennorel.business.annotation.Presenter
import com.zennorel.business.view.XEditText
import com.zennorel.core.util.CountryCodeUtil
import com.zennorel.panasia.R
import com.zennorel.panasia.base.activity.PanasiaBaseMvpActivity
import com.zennorel.panasia.ext.getString4
import com.zennorel.panasia.ext.getStringFormat
import com.zennorel.panasia.ui.login.contract.impl.ChangeMobileContract
import com.zennorel.panasia.ui.login.contract.impl.ChangeMobilePresenterImpl
import com.zennorel.panasia.ui.login.model.ChangeMobileBean
import com.blankj.utilcode.util.SPUtils

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable

import java.util.concurrent.TimeUnit

import kotlinx.android.synthetic.main.activity_bind_mobile.*

@LayoutRes(R.layout.activity_bind_mobile)
@Presenter(value = ChangeMobilePresenterImpl::class)
class ChangeMobileActivity : PanasiaBaseMvpActivity<ChangeMobileContract.View, ChangeMobileContract.Presenter>(), ChangeMobileContract.View {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Reads the saved "area_code" from `SPUtils`. If nothing is saved, it falls back to
        // `CountryCodeUtil`'s code for this context.
        val localAreaCode = SPUtils.getInstance().getString("area_code", CountryCodeUtil.getCountryCode(this))
        // Removes any "+" and then adds exactly one, so both "855" and "+855" show as "+855". The
        // later `substring(1)` calls depend on this single leading "+".
        setAreaCode("+" + localAreaCode.replace("+", ""))

        setTitle(R.string.me_change_mobile)

        initListener()
        btn_login.setText(getString(R.string.goToNext))
        et_phone.setHint("请输入旧的的手机号")
        // Both fields start empty, so the button starts disabled. The watchers added in
        // `initListener` are what enable it.
        btn_login.isEnabled = false
        btn_login.setBackgroundColor(Color.parseColor("#7593BE"))
        tv_get_code.setOnClickListener {
            sendBindCode()
        }
        btn_login.setOnClickListener {
            bindMobile()
        }

        tv_first_input_title.setOnClickListener {
            AreaCodeActivity.start(this@ChangeMobileActivity)
        }
    }


    private fun initListener() {
        // Each field gets a watcher that also checks the other field, so the button reflects both
        // fields whichever one is edited.
        addEdTextViewChangeListener(et_code, et_phone, btn_login, "#416BA9", "#7593BE")
        addEdTextViewChangeListener(et_phone, et_code, btn_login, "#416BA9", "#7593BE")
    }

    //输入框变化建才能登陆
    private fun addEdTextViewChangeListener(et_phone: XEditText, et_password: XEditText, btn_login: View, green: String, gray: String) {
        et_phone.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                // The button is enabled only when both fields have text. For example, a phone
                // number typed while the code field is empty keeps it disabled and gray.
                if (et_phone.text.isNullOrEmpty() || et_password.text.isNullOrEmpty()) {
                    btn_login.isEnabled = false
                    btn_login.setBackgroundColor(Color.parseColor(gray))
                } else {
                    btn_login.isEnabled = true
                    btn_login.setBackgroundColor(Color.parseColor(green))
                }
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // count is the number of characters just inserted, so a deleting edit (count == 0)
                // disables the button here. afterTextChanged then runs and decides the final state
                // from the full text of both fields.
                if (count == 0 || et_password.text.isNullOrEmpty()) {
                    btn_login.isEnabled = false
                    btn_login.setBackgroundColor(Color.parseColor(gray))
                } else {
                    btn_login.isEnabled = true
                    btn_login.setBackgroundColor(Color.parseColor(green))
                }
            }

        })
    }

    private fun setAreaCode(areaCode: String) {
        // An empty string or a lone "+" falls back to "+855". This covers `onActivityResult` when
        // the area code extra is missing.
        if (areaCode.isNotEmpty() && areaCode != "+") {
            tv_first_input_title.text = areaCode
        } else {
            tv_first_input_title.text = "+855"
        }
    }

    private fun sendBindCode() {
        if (et_phone.text.isNullOrBlank()) {
            Toast.makeText(this, R.string.find_password_input_phone_num, Toast.LENGTH_SHORT).show()
            return
        }
        // `substring(1)` removes the leading "+", so "+855" reaches the presenter as "855".
        mPresenter.sendChangeMobileCode(tv_first_input_title.text.toString().substring(1), et_phone.text.toString())
    }

    private var tmpToken: String = ""

    private fun bindMobile() {
        if (et_phone.text.isNullOrBlank()) {
            Toast.makeText(this, R.string.find_password_input_phone_num, Toast.LENGTH_SHORT).show()
            return
        }
        if (et_code.text.isNullOrBlank()) {
            Toast.makeText(this, R.string.login_register_input_validate, Toast.LENGTH_SHORT).show()
            return
        }
        // False during the old-number step. It only becomes true in `changeUnbindMobileFinish`,
        // which is also where `tmpToken` gets its value.
        if (isChangeMobile) {
            mPresenter.changeBindMobile(et_code.text.toString(), tv_first_input_title.text.toString().substring(1), et_phone.text.toString(),tmpToken)
        } else {
            mPresenter.unbindMobile(et_code.text.toString(), tv_first_input_title.text.toString().substring(1), et_phone.text.toString())

        }
    }


    override fun sendBindMobileCodeFinish(result: String) {
        // The countdown starts only after the presenter reports the code was sent, not when the
        // button is tapped.
        countDown()
        Toast.makeText(this, result, Toast.LENGTH_SHORT).show()
    }

    // Holds the countdown subscription so `changeUnbindMobileFinish` can stop it. Otherwise an old
    // timer would overwrite the reset label.
    private var disposable: Disposable? = null

    private fun countDown() {
        // `interval` emits 0, 1, 2… one second apart, `take(61)` keeps 0..60, and the map turns
        // these into 60 down to 0. Values 60..1 keep the button disabled and show the seconds
        // left; the final 0 re-enables it. The first tick arrives after one second.
        disposable = Observable.interval(1, TimeUnit.SECONDS)
                .take(61)
                .map { t: Long -> 60 - t }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    if (it > 0) {
                        tv_get_code.isEnabled = false
                        tv_get_code.alpha = 0.5f
                        tv_get_code.text = R.string.login_register_countdown.getStringFormat(it.toString())
                    } else {
                        tv_get_code.isEnabled = true
                        tv_get_code.alpha = 1f
                        tv_get_code.text = R.string.login_register_get_validate.getString4()
                    }
                }
    }

    private var isChangeMobile: Boolean = false
    override fun changeUnbindMobileFinish(changeMobileBean: ChangeMobileBean) {
        // Resets the screen for the new-number step: clears both fields, cancels the countdown and
        // restores the get-code button.
        et_phone.text?.clear()
        et_code.text?.clear()
        disposable?.dispose()
        et_phone.hint = "请输入新的手机号"
        tv_get_code.isEnabled = true
        tv_get_code.alpha = 1f
        tv_get_code.text = R.string.login_register_get_validate.getString4()
        isChangeMobile = true
        btn_login.setText(getString(R.string.changeFInish))
        // Keeps the token from the old-number step. changeBindMobile passes it along; before this
        // point it is the empty string.
        tmpToken=changeMobileBean.tmp_token

    }

    override fun changeBindMobileFinish() {
        // Called by the presenter once the new number is bound. Closing the screen ends the flow.
        finish()
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only an OK result for `AreaCodeActivity`'s request code is used. A missing extra becomes
        // "", which `setAreaCode` turns into "+855".
        if (Activity.RESULT_OK == resultCode && requestCode == AreaCodeActivity.REQUEST_CODE) {
            val areaCode = data?.getStringExtra("area_code") ?: ""
            setAreaCode(areaCode)
        }
    }

    companion object {
        fun start(context: Context) {
            val intent = Intent(context, ChangeMobileActivity::class.java)
            // Starting an activity from a non-Activity context requires `FLAG_ACTIVITY_NEW_TASK`
            // on Android. An Activity context starts it in its own task unchanged.
            if (context is Activity) {
                // Do nothing
            } else {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(intent)
        }
    }
}
