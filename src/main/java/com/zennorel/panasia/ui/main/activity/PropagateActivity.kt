/*
 * Web page screen that lets page script register a callback, which runs only once the user is
 * logged in and has a bound mobile number. registerH5Callback parses the callback, sends the user
 * to login or to mobile binding when needed, and otherwise runs it through setupWebView. onResume
 * calls setupWebView again, so a pending callback runs after the user returns.
 */
package com.zennorel.panasia.ui.main.activity

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import com.zennorel.business.annotation.LayoutRes
import com.zennorel.business.base.ActivityStack
import com.zennorel.core.commonext.buildAlertContext
import com.zennorel.panasia.PanasiaApplication
import com.zennorel.panasia.R
import com.zennorel.panasia.ui.city.mvp.model.ActivityH5CallbackModel
import com.zennorel.panasia.ui.login.activity.BindMobileActivity
import com.zennorel.panasia.ui.login.activity.LoginActivity
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.SPUtils
import com.google.gson.Gson

@SuppressLint("SetJavaScriptEnabled")
@LayoutRes(R.layout.activity_web)
class PropagateActivity : WebActivity() {
    /**
     * Pending page callback parsed from JSON; it is null when none is waiting or after it has run.
     */
    private var callbackModel: ActivityH5CallbackModel? = null

    override fun onResume() {
        super.onResume()
        mWebView.onResume()
        setupWebView()
    }

    private fun setupWebView() {
        // Runs on every resume, so after returning from binding or login a stored callback is
        // retried; once called it is cleared, so later resumes do not call it again.
        if (null != callbackModel) {
            // With no current member nothing happens here, and the callback stays pending.
            PanasiaApplication.instance.currentMember?.run {
                // While the mobile number is still unbound, this dialog appears on each resume and
                // the callback is kept, so it runs only after binding.
                if (is_bind_mobile == 0) {
                    this@PropagateActivity.buildAlertContext {
                        setMessage(callbackModel?.message ?: "")
                        setPositiveButton(
                            callbackModel?.okText ?: ""
                        ) {
                            BindMobileActivity.start(this@PropagateActivity)
                        }
                        // The cancel text goes on the negative button, which only closes the dialog.
                        setNegativeButton(callbackModel!!.cancelText) {}
                    }.show()
                } else {
                    // The callback field is used as a function name and called with no arguments.
                    mWebView.evaluateJavascript("javascript:${callbackModel!!.callback}()") {

                    }
                    callbackModel = null
                }
            }
        }
    }

    /**
     * 注册回调
     * @param h5Callback H5回调数据（Json）
     */
    override fun registerH5Callback(h5Callback: String) {
        LogUtils.d("OpenInstall", "h5CallRegister : h5Callback = $h5Callback")
        // A new registration replaces any callback still pending.
        callbackModel = Gson().fromJson(h5Callback, ActivityH5CallbackModel::class.java)

        // apply returns the member, so the run branch is reached only when no member exists. A
        // return inside these inline lambdas leaves registerH5Callback itself, so setupWebView is
        // skipped until a later resume.
        PanasiaApplication.instance.currentMember?.apply {
            if (is_bind_mobile == 0) {
                BindMobileActivity.start(this@PropagateActivity)
                return
            }
        } ?: run {
            LoginActivity.start(this)
            return
        }
        setupWebView()
    }

    override fun bindPhone() {}

    /**
     * When MainActivity is not on the activity stack, this opens it first, passing the detail URL
     * and the id saved under sp_from_id. It always returns true.
     */
    override fun shouldReturnToMain(): Boolean {
        if (ActivityStack.getInstance().findActivity(MainActivity::class.java) == null) {
            val id = SPUtils.getInstance().getInt("sp_from_id")
            MainActivity.launch(this@PropagateActivity, detailUrl, id)
        }
        return true
    }

    companion object {
        /**
         * The return flag, title and detail URL go into the intent under WebActivity's keys.
         */
        fun start(context: Context, returnMain: Boolean = false, detail_url: String = "", title: String = "") {
            val starter = Intent(context, PropagateActivity::class.java)
            starter.putExtra(WebActivity.returnMainKey, returnMain)
            starter.putExtra(WebActivity.titleKey, title)
            starter.putExtra(WebActivity.detailUrlKey, detail_url)
            context.startActivity(starter)
        }
    }
}
