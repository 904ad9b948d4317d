/*
 * Lets a tester pick one of three host settings and restart the app on it. Each radio change is
 * saved at once through HostStrategy.saveHostIndex, so the saved value follows the current
 * selection. The restart button only asks the presenter to switch. When the presenter reports back
 * through switchSuccess, the activity logs out, schedules SplashActivity through AlarmManager,
 * closes every tracked activity and kills its own process. A second button opens WebTestActivity.
 */
package com.zennorel.panasia.ui.login.activity

import android.annotation.SuppressLint
import android.app.AlarmManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Process
import android.widget.Button
import android.widget.RadioGroup
import com.zennorel.business.annotation.Presenter
import com.zennorel.business.base.ActivityStack
import com.zennorel.core.AwesomeQlyApplication
import com.zennorel.core.Config
import com.zennorel.panasia.PanasiaApplication
import com.zennorel.panasia.R
import com.zennorel.panasia.api.manager.HostStrategy
import com.zennorel.panasia.base.activity.PanasiaBaseMvpActivity
import com.zennorel.panasia.ui.login.contract.SwitchTestEnvironmentContract
import com.zennorel.panasia.ui.login.contract.impl.SwitchTestEnvironmentImpl
import com.zennorel.panasia.ui.main.activity.SplashActivity

@Presenter(SwitchTestEnvironmentImpl::class)
class SwitchTestEnvironmentActivity : PanasiaBaseMvpActivity<SwitchTestEnvironmentContract.View, SwitchTestEnvironmentContract.Presenter>(), SwitchTestEnvironmentContract.View {
    companion object {
        fun start(context: Context) {
            val intent = Intent(context, SwitchTestEnvironmentActivity::class.java)
            context.startActivity(intent)
        }
    }

    /**
     * Presenter callback after switchEnvironment succeeds; hands off to killSelf, which restarts
     * the app.
     */
    override fun switchSuccess() {
        killSelf()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_switch_environment)
        val host = HostStrategy.getConfigHost()
        // Any stored value other than stateIdle or stateActive preselects rb_api, and choosing
        // rb_api saves statePaused.
        when (host) {
            Config.stateIdle -> findViewById<RadioGroup>(R.id.rg_env).check(R.id.rb_rc)
            Config.stateActive -> findViewById<RadioGroup>(R.id.rg_env).check(R.id.rb_test)
            else -> findViewById<RadioGroup>(R.id.rg_env).check(R.id.rb_api)
        }

        // The listener is attached only after the initial check above, so preselecting the stored
        // host does not save it again.
        findViewById<RadioGroup>(R.id.rg_env).setOnCheckedChangeListener { _, checkId ->
            when (checkId) {
                R.id.rb_rc -> {
                    HostStrategy.saveHostIndex(Config.stateIdle)
                }
                R.id.rb_api -> {
                    HostStrategy.saveHostIndex(Config.statePaused)
                }
                R.id.rb_test -> {
                    HostStrategy.saveHostIndex(Config.stateActive)
                }
            }
        }

        findViewById<Button>(R.id.bt_restart).setOnClickListener {
            mPresenter.switchEnvironment()
        }

        findViewById<Button>(R.id.bt_web).setOnClickListener {
            WebTestActivity.start(this@SwitchTestEnvironmentActivity)
        }

    }

    @SuppressLint("WrongConstant")
    private fun killSelf() {
        PanasiaApplication.instance.logout()
        // Schedule the splash screen to relaunch shortly after this process is killed
        val intent = PendingIntent.getActivity(this@SwitchTestEnvironmentActivity, 0, Intent(this@SwitchTestEnvironmentActivity, SplashActivity::class.java), Intent.FLAG_ACTIVITY_NEW_TASK)
        val mgr = getSystemService("alarm") as AlarmManager
        // The alarm must be registered before the process is killed, since nothing runs
        // afterwards; RTC fires 200 ms from now without waking a sleeping device.
        mgr!!.set(AlarmManager.RTC, System.currentTimeMillis() + 200, intent);
        ActivityStack.getInstance().finishAll()
        // Finishing all activities first leaves no stack to restore, so only the pending
        // SplashActivity intent brings the app back after this process ends.
        Process.killProcess(Process.myPid())
    }

}
