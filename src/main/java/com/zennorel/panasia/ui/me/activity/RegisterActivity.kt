/*
 * Collects an account, password and mail address for registration, hands them to the presenter and
 * reacts to its answer. onCreate logs an analytics event, then runs initData, initView and
 * initListener in that order. The presenter replies through registerError, which shows a toast, or
 * registerSucFinish, which shows a toast, posts RegisterSucEvent with the credentials and closes
 * the screen.
 */
package com.zennorel.panasia.ui.me.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.Toast
import com.zennorel.business.annotation.LayoutRes
import com.zennorel.business.annotation.Presenter
import com.zennorel.core.ext.clickSpan
import com.zennorel.panasia.PanasiaApplication
import com.zennorel.panasia.R
import com.zennorel.panasia.base.activity.PanasiaBaseMvpActivity
import com.zennorel.panasia.ext.getString4
import com.zennorel.panasia.ext.sendAnalyticsEvent
import com.zennorel.panasia.ui.circle.utils.WebUtils
import com.zennorel.panasia.ui.me.contract.RegisterContract
import com.zennorel.panasia.ui.me.contract.impl.RegisterImpl
import com.zennorel.panasia.ui.me.event.RegisterSucEvent
import kotlinx.android.synthetic.main.activity_register_account.*

@LayoutRes(R.layout.activity_register_account)
@Presenter(RegisterImpl::class)
class RegisterActivity : PanasiaBaseMvpActivity<RegisterContract.View, RegisterContract.Presenter>(), RegisterContract.View {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        "A0101_Login_Display".sendAnalyticsEvent(null)
        initData()
        initView()
        initListener()
    }

    fun initData() {

    }

    fun initView() {

    }

    fun initListener() {
        rb_register.setOnClickListener {
            // Only the account is trimmed; the password and mail are passed exactly as typed, so
            // leading or trailing spaces stay part of them.
            mPresenter.register(et_account.text.toString().trim(), et_password.text.toString(), et_mail.text.toString())
        }

        // The lambda runs when the span built from these two string resources is tapped, and it
        // opens the agreement page through WebUtils.
        tv_agreement.clickSpan(
            R.string.login_register_agreement.getString4(),
            R.string.login_register_agreement_hint.getString4()
        ) {
            WebUtils.openUrl(this, "https://static.app.example/uploads/protocol/ead7e4a6ea0064426b746eeb46c8de8e.html")
        }
    }

    override fun registerError(msg: String) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show()
    }

    override fun registerSucFinish(account: String, password: String) {
        val text = getString(R.string.register_success_hint)
        Toast.makeText(this, text, Toast.LENGTH_SHORT).show()
        // The event carries the account and password and is posted before finish, so subscribers
        // receive them before this screen goes away.
        RegisterSucEvent.post(account, password)
        finish()
    }

    // Logs a sign_up event whose bundle has method set to registerSuccessful.
    private fun registerEvent() {
        val bundle = Bundle()
        bundle.putString("method", "registerSuccessful")
        PanasiaApplication.instance.logEvent("sign_up", bundle)
    }

    companion object {
        fun start(context: Context) {
            context.startActivity(Intent(context, RegisterActivity::class.java))
        }
    }
}
