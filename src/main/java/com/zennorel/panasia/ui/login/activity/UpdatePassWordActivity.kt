/*
 * Serves two password flows on one screen, picked by a boolean extra read in initData. With isSet
 * true, the default, the old-password section is shown. The confirm button then checks locally
 * that the new password and its confirmation match, and sends old, new and repeat to the
 * presenter's updatePassword. With false, that section is hidden, the labels are rewritten and
 * only new and repeat go to setPassword. onCreate must run initData before initView and
 * initListener, because it binds the lateinit views they read. The presenter reports back through
 * setPasswordSuc or updatePasswordSuc, each of which shows a toast and closes the screen.
 */
package com.zennorel.panasia.ui.login.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import com.zennorel.business.annotation.LayoutRes
import com.zennorel.business.annotation.Presenter
import com.zennorel.business.view.RoundedButton
import com.zennorel.business.view.XEditText
import com.zennorel.panasia.R
import com.zennorel.panasia.base.activity.PanasiaBaseMvpActivity
import com.zennorel.panasia.ext.getString4
import com.zennorel.panasia.ui.login.contract.PassWordContract
import com.zennorel.panasia.ui.login.contract.impl.UpdatePasswordImpl

/**
 * 修改密码
 */
@LayoutRes(R.layout.activity_set_password)
@Presenter(UpdatePasswordImpl::class)
class UpdatePassWordActivity : PanasiaBaseMvpActivity<PassWordContract.View, PassWordContract.Presenter>(), PassWordContract.View {

    /**
     * Mode flag: true means changing an existing password, false means setting one; it is replaced
     * from the intent in initData.
     */
    var isSet = true

    private lateinit var etPassWordFirst: XEditText
    private lateinit var etPassWordSecond: XEditText
    private lateinit var etPassWordThird: XEditText
    private lateinit var llSetPassword: LinearLayout

    private lateinit var rbConfirm: RoundedButton
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        initData()
        initView()
        initListener()
    }

    companion object {
        const val KEY_TARGET_IS_SET_PASSWORD = "is_set_password"

        fun start(context: Context, isSet: Boolean) {
            val intent = Intent(context, UpdatePassWordActivity::class.java)
            // Starting an activity from a non-Activity context, such as the application, requires
            // FLAG_ACTIVITY_NEW_TASK.
            if (context !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            intent.putExtra(KEY_TARGET_IS_SET_PASSWORD, isSet)
            context.startActivity(intent)
        }
    }

    private fun initData() {
        // A missing extra yields true, so the screen falls back to the change-password mode.
        isSet = intent.getBooleanExtra(KEY_TARGET_IS_SET_PASSWORD, true)
        etPassWordFirst = findViewById(R.id.et_old_password)
        etPassWordSecond = findViewById(R.id.et_new_password)
        etPassWordThird = findViewById(R.id.et_confirm_password)
        llSetPassword = findViewById(R.id.ll_update_login_password)
        rbConfirm = findViewById(R.id.rb_confirm)
    }

    private fun initView() {
        if (isSet) {
            llSetPassword.visibility = View.VISIBLE
            setTitle(R.string.setting_modify_pass)
        } else {
            // In set mode the old-password row is hidden, and its field is never read by the
            // listener below.
            llSetPassword.visibility = View.GONE
            setTitle(R.string.set_password_title)
            findViewById<TextView>(R.id.tv_new_password_hint).text = R.string.login_account_pass.getString4()
            findViewById<XEditText>(R.id.et_new_password).hint = R.string.set_password_hint.getString4()
            findViewById<TextView>(R.id.tv_confirm_password_hint).text = R.string.set_password_confirm.getString4()
            findViewById<XEditText>(R.id.et_confirm_password).hint = R.string.set_password_new_hint.getString4()
            findViewById<RoundedButton>(R.id.rb_confirm).text = R.string.finish.getString4()
        }

    }

    private fun initListener() {
        rbConfirm.setOnClickListener {
            if (isSet) {
                // The match check uses untrimmed text while the values sent are trimmed, so "abc "
                // against "abc" is rejected here.
                if (etPassWordThird.text.toString() != etPassWordSecond.text.toString()) {
                    Toast.makeText(this@UpdatePassWordActivity, R.string.pass_not_the_same, Toast.LENGTH_SHORT).show()
                    return@setOnClickListener
                }
                val oldPassword = etPassWordFirst.text.toString().trim()
                val newPassword = etPassWordSecond.text.toString().trim()
                val newPasswordRepeat = etPassWordThird.text.toString().trim()
                mPresenter.updatePassword(oldPassword, newPassword, newPasswordRepeat)
            } else {
                val newPassword = etPassWordSecond.text.toString().trim()
                val newPasswordRepeat = etPassWordThird.text.toString().trim()
                mPresenter.setPassword(newPassword, newPasswordRepeat)
            }

        }
    }

    override fun setPasswordSuc() {
        Toast.makeText(this@UpdatePassWordActivity, getString(R.string.setting_password_suc_hint), Toast.LENGTH_SHORT).show()
        finish()
    }

    override fun updatePasswordSuc() {
        Toast.makeText(this@UpdatePassWordActivity, getString(R.string.update_password_suc_hint), Toast.LENGTH_SHORT).show()
        finish()
    }
}
