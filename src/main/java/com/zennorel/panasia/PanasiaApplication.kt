/*
 * Holds app-wide state and the signed-in member for the rest of the app. initModules sets up the
 * modules first and then restores the member whose id was stored; that restore runs through the
 * currentMember setter. Setting a member saves it and hands its token to RetrofitClient. logout
 * undoes each of those steps and posts a LoginStatusChangeEvent, and an API error with code A0010
 * forces a logout.
 */
package com.zennorel.panasia

import android.content.Context
import android.content.pm.ApplicationInfo
import android.os.Bundle
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import androidx.lifecycle.MutableLiveData
import com.blankj.utilcode.util.SPUtils
import com.eldatro.imsdk.client.LMClient
import com.blankj.utilcode.util.LogUtils
import com.zennorel.business.base.ActivityStack
import com.zennorel.core.AwesomeQlyApplication
import com.zennorel.core.Config
import com.zennorel.core.error.ApiException
import com.zennorel.panasia.api.RetrofitClient
import com.zennorel.panasia.api.manager.ApiError
import com.zennorel.panasia.api.manager.HostStrategy
import com.zennorel.panasia.db.DatabaseHelper
import com.zennorel.panasia.ext.postEvent
import com.zennorel.panasia.global.GlobalActionHandler
import com.zennorel.panasia.global.StatisticLifecycleHandler
import com.zennorel.panasia.push.MyFirebaseMessagingService
import com.zennorel.panasia.ui.city.mvp.model.CityWeatherModel
import com.zennorel.panasia.ui.city.mvp.model.ConfigModel
import com.zennorel.panasia.ui.login.activity.LoginActivity
import com.zennorel.panasia.ui.me.bean.MemberInfo
import com.zennorel.panasia.ui.me.event.LoginStatusChangeEvent
import com.zennorel.panasia.ui.news_v2.NewsHelper
import java.io.File

/**
 * The app's Application: sets up the network client, the IM SDK and the lifecycle handler, and
 * keeps the signed-in member (saved in the app database, its id in preferences).
 */
class PanasiaApplication : AwesomeQlyApplication() {

    companion object {
        /**
         * The preferences key that keeps the signed-in member's id between launches.
         */
        private const val SP_MEMBER_ID = "sp_current_member_id"

        @JvmStatic
        lateinit var instance: PanasiaApplication
            private set
    }

    /** Setting a member keeps it: saved in the app database, its id stored, its token given to RetrofitClient. */
    var currentMember: MemberInfo? = null
        set(member) {
            // Assigning null only clears the field. The database row, the stored id and the token
            // are removed by logout.
            field = member
            member ?: return
            DatabaseHelper.memberInfoDao.insert(member)
            SPUtils.getInstance().put(SP_MEMBER_ID, member.id)
            RetrofitClient.addToken(member.token, member.id)
        }
    var cityWeather: CityWeatherModel? = null
    lateinit var configModel: ConfigModel
    var hotPickIds: List<Int> = emptyList()
    var isHotPickEnabled = true
    var isAdEnabled = false
    var isNotificationsEnabled = false
    var globalActionHandler: GlobalActionHandler? = null
    val newsHelper by lazy { NewsHelper() }
    val newsLiveData = MutableLiveData<Pair<String, String>>()

    override fun onCreate() {
        // instance is set before super.onCreate, so it is already available to anything that runs
        // during that call.
        instance = this
        super.onCreate()
    }

    override fun initModules() {
        Config.updateRootDir(File(filesDir, getAppName()).path)
        // True only when the build is marked debuggable.
        val debug = applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE != 0
        // versionName can be null, and an empty string is passed in that case.
        RetrofitClient.initParams(debug, "", packageManager.getPackageInfo(packageName, 0).versionName ?: "")
        isNotificationsEnabled = NotificationManagerCompat.from(this).areNotificationsEnabled()
        globalActionHandler = GlobalActionHandler().also { registerActivityLifecycleCallbacks(it) }
        registerActivityLifecycleCallbacks(StatisticLifecycleHandler.instance)
        LMClient.init(this, HostStrategy.getConfigHost())
        // the push service shows its notifications with these (it opens IntentActivity)
        MyFirebaseMessagingService.setNotificationIcon(R.mipmap.ic_logo)
        MyFirebaseMessagingService.setNotificationColor(ContextCompat.getColor(this, R.color.colorPrimary))
        // Restoring goes through the setter, so the member found is saved again and its token is
        // handed to RetrofitClient. If the lookup finds nothing, no member is signed in.
        val memberId = SPUtils.getInstance().getString(SP_MEMBER_ID)
        if (memberId.isNotEmpty()) {
            currentMember = DatabaseHelper.memberInfoDao.findById(memberId)
        }
    }

    fun activityDepth(): Int = createdCount

    /**
     * Runs block and answers true when a member is signed in; else answers false and, when
     * needLogin, opens the login screen.
     */
    fun requireLogin(needLogin: Boolean = true, block: (() -> Unit)? = null): Boolean {
        if (isLoggedIn()) {
            block?.invoke()
            return true
        }
        // When there is no top activity, the login screen is started from the application context.
        if (needLogin) login(ActivityStack.newInstance().topActivity ?: this)
        return false
    }

    override fun isLoggedIn(): Boolean = currentMember != null

    fun saveMemberInfo(member: MemberInfo?) {
        member ?: return
        currentMember = member
    }

    override fun login(context: Context?, account: String) {
        // account is not used here, and a null context falls back to the application.
        LoginActivity.start(context ?: this)
    }

    override fun logout(force: Boolean) {
        // The row is deleted before the field is cleared, while the member is still known.
        currentMember?.let { DatabaseHelper.memberInfoDao.delete(it) }
        currentMember = null
        SPUtils.getInstance().remove(SP_MEMBER_ID)
        RetrofitClient.removeToken()
        postEvent(LoginStatusChangeEvent())
        // topActivity may be null here, and login then starts the screen from the application.
        if (force) login(ActivityStack.newInstance().topActivity)
    }

    override fun onApiError(exception: ApiException) {
        // Only A0010 logs the member out; other API errors are ignored here.
        if (exception.code == ApiError.A0010.code) logout(true)
    }

    /** Analytics events are written to the log only: no analytics service is connected here. */
    fun logEvent(name: String, params: Bundle?) {
        LogUtils.d("analytics", name, params)
    }
}
