/*
 * Base application that sets up crash reporting, module startup gated by process, per-app language
 * and activity counting. onCreate starts crash reporting first, registers itself for activity
 * callbacks and stores itself in the companion. Only in a process whose name contains the package
 * name does it then record density, register Foreground and call the subclass's initModules.
 * attachBaseContext wraps the base context in a language context before MultiDex is installed.
 * Once onCreate has set languageCode, getResources reapplies it on every lookup. The activity
 * callbacks keep two counters behind isAppForeground and isActivityAlive.
 */
package com.zennorel.core

import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.res.Configuration
import android.content.res.Resources
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.util.Log
import android.util.TimingLogger
import androidx.multidex.MultiDex
import com.zennorel.core.error.ApiException
import com.zennorel.core.util.AppLanguageUtils
import com.zennorel.core.util.AwesomeUtils
import com.zennorel.core.util.Foreground
import com.blankj.utilcode.util.Utils
import com.tencent.bugly.crashreport.CrashReport

abstract class AwesomeQlyApplication : Application(), Application.ActivityLifecycleCallbacks {

    /**
     * Each addSplit marks one step of cold start, and dumpToLog prints them at the end of
     * onCreate; TimingLogger only prints when its tag is loggable at verbose level.
     */
    val timingLogger = TimingLogger("TimingLoggerQly", "冷启动耗时检测")
    /**
     * Goes up on each activity start and down on each stop; for example, two starts and one stop
     * give 1, so isAppForeground is true.
     */
    var startedCount: Int = 0
    /**
     * Same bookkeeping for create and destroy, read by isActivityAlive.
     */
    var createdCount: Int = 0
    /**
     * Stays null until the end of onCreate, so getResources leaves the configuration alone for any
     * call made before then.
     */
    var languageCode:String? = null

    override fun onCreate() {

        timingLogger.addSplit(" pre onCreate")

        super.onCreate()

        //异常信息上报(bugly) .
        initCrashReport()

        registerActivityLifecycleCallbacks(this)

        // Assigned before initModules, so module setup can reach the application through the
        // companion.
        application = this

        val procName = AwesomeUtils.getCurrentProcessName(this).orEmpty()
        timingLogger.addSplit("查找当前进程")

        Utils.init(this);

        // This is a substring test, so a secondary process named like packageName:remote also
        // passes. A process whose name is unknown becomes the empty string and skips module setup.
        if (procName.contains(this.packageName)) {

            Config.density = resources.displayMetrics.density
            timingLogger.addSplit("修改主路径")

            Foreground.register(this)
            timingLogger.addSplit("配置全局工具类")

            initModules()

            timingLogger.addSplit("初始化happyo")
        }
        timingLogger.dumpToLog()
        languageCode = AppLanguageUtils.getLanguageCode(this)
    }

    /**
     * Blank by default, which makes initCrashReport skip Bugly setup entirely.
     */
    open fun getCrashAppId(): String = ""

    private fun initCrashReport() {
        val appId = getCrashAppId()
        if (appId.isNotBlank()) {
            val processName = AwesomeUtils.getProcessNameByPid(android.os.Process.myPid())
            val strategy = CrashReport.UserStrategy(this)
            // 上报主进程异常，其他进程关闭上报
            strategy.setUploadProcess(processName == null || processName == this.packageName)
            CrashReport.initCrashReport(this, appId, false, strategy)
        }
    }

    open fun isLanguageSwitchEnabled(): Boolean = false

    override fun attachBaseContext(context: Context?) {
        val localizedContext = if (isLanguageSwitchEnabled()) {
            AppLanguageUtils.createLanguageContext(context!!)
        } else {
            AppLanguageUtils.createDefaultContext(context!!)
        }
        super.attachBaseContext(localizedContext)
        // Runs after super.attachBaseContext and receives the original context, not the localized
        // one.
        MultiDex.install(context)
        timingLogger.addSplit(" post attachBaseContext")
    }

    /**
     * Reapplies the saved language after a configuration change, only in processes that pass the
     * same package-name check as onCreate.
     */
    override fun onConfigurationChanged(newConfig: Configuration?) {
        super.onConfigurationChanged(newConfig)
        val procName = AwesomeUtils.getCurrentProcessName(this).orEmpty()
        if (procName.contains(this.packageName)) {
            AppLanguageUtils.applyLanguage(this, AppLanguageUtils.getSavedLanguage(this))
        }
    }

    override fun getResources(): Resources {
        val resources = super.getResources()
        languageCode?.let {
            val locale = AppLanguageUtils.toLocale(it)
            // setLocale exists from API 17, and older versions set the locale field directly;
            // updateConfiguration then runs on every call.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1){
                resources.configuration.setLocale(locale)
            }else{
                resources.configuration.locale = locale
            }
            resources.updateConfiguration(resources.configuration,resources.displayMetrics)
        }

        return resources
    }

    open fun getAppName() = "lemapay"

    open fun shouldRefreshAuth(): Boolean = false

    open fun onSessionInit() = Unit

    abstract fun initModules()

    abstract fun login(context: Context?, account: String = "")

    abstract fun logout(force: Boolean = false)

    abstract fun onApiError(exception: ApiException)

    abstract fun isLoggedIn(): Boolean

    companion object {
        @JvmStatic
        lateinit var application: AwesomeQlyApplication

        /**
         * Reads the lateinit field, so it throws if used before onCreate assigns it.
         */
        val instance: AwesomeQlyApplication
            get() = application

        @JvmStatic
        fun init() {
        }
    }

    open val isAppForeground: Boolean
        get() = startedCount > 0

    open val isActivityAlive: Boolean
        get() = createdCount > 0

    /**
     * 外部存储是否已挂载
     *
     * @return `true` 表示存储已挂载
     */
    val isExternalStorageMounted: Boolean
        get() {
            // Read-only mounts report a different state, so they count as not mounted.
            return Environment.getExternalStorageState() == Environment.MEDIA_MOUNTED
        }

    override fun onActivityCreated(activity: Activity?, savedInstanceState: Bundle?) {
        createdCount++
    }

    override fun onActivityStarted(activity: Activity?) {
        Log.d("ActivityManager", "onActivityStarted= " + activity?.javaClass?.simpleName)
        startedCount++
    }

    override fun onActivityPaused(activity: Activity?) {
    }

    override fun onActivitySaveInstanceState(activity: Activity?, outState: Bundle?) {
    }

    override fun onActivityResumed(activity: Activity?) {
    }

    override fun onActivityStopped(activity: Activity?) {
        // 进入此流程说明页面已经不可见了.
        startedCount--
    }

    override fun onActivityDestroyed(activity: Activity?) {
        createdCount--
    }

}
