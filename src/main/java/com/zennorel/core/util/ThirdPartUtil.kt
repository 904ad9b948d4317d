/*
 * Asks the package manager whether given third-party apps are installed, whether one is below a
 * minimum version code, and whether an intent has a handler. It can also open a chat screen
 * through a custom URI scheme. Detection works either by resolving an ACTION_VIEW intent for a
 * scheme or by scanning the full installed-package list by name. Some checks also show a toast, so
 * UI callers get feedback without extra code.
 */
package com.zennorel.core.util

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.ResolveInfo
import android.net.Uri
import com.zennorel.core.R
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.ToastUtils

/**
 * 第三方包工具类
 */
object ThirdPartUtil {

    /**
     * 是否安装支付宝客户端
     * @param context
     * @return
     */
    fun isAlipayInstalled(context: Context): Boolean {
        val uri = Uri.parse("alipays://platformapi/startApp")
        val intent = Intent(Intent.ACTION_VIEW, uri)
        // A null component means no installed activity handles the scheme, which is taken as the
        // client being absent.
        val componentName = intent.resolveActivity(context.packageManager)
        return componentName != null
    }

    /**
     * 检查应用版本是否太低
     * @param context
     * @return
     */
    fun checkHuioneVersion(context: Context): Boolean {
        // Starts as true, so a device without the package counts as enabled. Only a matching
        // package with versionCode 32 or lower returns false and shows the toast; for example, 32
        // gives false and 33 gives true.
        var isEnable = true
        val packages = context.packageManager.getInstalledPackages(0)
        if (packages != null) {
            var i = 0
            val size = packages.size
            while (i < size) {
                if (packages[i].packageName.equals("com.huione.huionenew", ignoreCase = true)) {
                    LogUtils.d("dev_user", "pinfo[i]=" + packages[i].versionCode + "===" + packages[i].versionName)
                    if (packages[i].versionCode <= 32) {
                        ToastUtils.showShort("当前汇旺App版本较低，请升级后再操作！")
                        isEnable = false
                    }
                    // Package names are unique, so the scan stops at the first match.
                    break
                }
                i++
            }
        }
        return isEnable
    }

    /**
     * 是否安装微信客户端
     * @param context
     * @return
     */
    fun isWeChatInstalled(context: Context): Boolean {
        var install = false
        val packages = context.packageManager.getInstalledPackages(0)
        if (packages != null) {
            var i = 0
            val size = packages.size
            while (i < size) {
                // Unlike the other scans, this comparison is case-sensitive.
                if (packages[i].packageName == "com.tencent.mm") {
                    install = true
                    break
                }
                i++
            }
        }
        return install
    }

    /**
     * 是否安装土豆客户端
     * @param context
     * @return
     */
    fun isPotatoInstalled(context: Context): Boolean {
        return isAnyPackageInstalled(context, "org.potato.messenger")
    }

    /**
     * Returns true if any installed package name equals any given name, ignoring case. With no
     * names passed, it returns false.
     */
    fun isAnyPackageInstalled(context: Context, vararg anotherString: String): Boolean {
        var installed = false
        val packages = context.packageManager.getInstalledPackages(0)
        if (packages != null) {
            var i = 0
            val size = packages.size
            while (i < size) {
                val pkgString = packages[i].packageName
                anotherString.forEach { str ->
                    if (pkgString.equals(str, ignoreCase = true)) {
                        installed = true
                        // This only ends the current lambda call, so the remaining names are still
                        // compared; installed stays true, and the check below stops the outer
                        // loop.
                        return@forEach
                    }
                }
                if (installed) {
                    break
                }
                i++
            }
        }
        return installed
    }

    fun openQqChat(context: Activity, qq: String) {
        if (isAnyPackageInstalled(context, "com.tencent.qqlite", "com.tencent.mobileqq")) {
            val url = "mqqwpa://im/chat?chat_type=wpa&uin=$qq"
            val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
            // Having the package does not guarantee an activity accepts the scheme, so this avoids
            // ActivityNotFoundException from startActivity.
            if (canResolveIntent(context, intent)) {
                context.startActivity(intent)
            }
        } else ToastUtils.showShort(R.string.qq_install_tip)

    }


    fun canResolveIntent(context: Context, intent: Intent): Boolean {
        val list: List<ResolveInfo> = context.packageManager.queryIntentActivities(intent, 0)
        return list.isNotEmpty()
    }
}
