/*
 * Launches the separate passenger app so a third-party caller can start an order, either for a
 * start-to-end route or for a route with one stop. Each launch method runs three checks in order
 * and returns the code of the first one that fails: the package must be installed, its manifest
 * meta-data must declare a positive open SDK version, and every coordinate must be in range. Only
 * after all three pass does it get a deep-link intent from buildIntent, attach the addresses and
 * coordinates as extras, and start the activity. buildIntent reads the same meta-data version
 * again to choose the URI scheme. The object holds no mutable state.
 */
package com.zennorel.business.plugin.passenger

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.util.Log

/**
 * LM乘客端跳转client
 */

object LMPassengerClient {

    // 乘客端包名
    const val PASSENGER_PACKAGE = "com.zennorel.passenger"

    private const val TAG = "LMPassengerClient"

    //发单成功
    const val RESULT_SUCCESS = 0
    //LM乘客端没有安装
    const val RESULT_NOT_INSTALLED = -1
    //LM乘客端版本过期，不支持
    const val RESULT_SDK_UNSUPPORTED = -2
    //输入参数有误
    const val RESULT_INVALID_PARAMS = -3

    /**
     * 是否安装乘客端
     * @param context application context
     * @return true if install
     */
    fun isInstalled(context: Context): Boolean {
        try {
            // An uninstalled package makes getPackageInfo throw NameNotFoundException, which is
            // reported as false; the signatures in the returned info are not compared with
            // anything.
            val info = context.packageManager.getPackageInfo(PASSENGER_PACKAGE, PackageManager.GET_SIGNATURES)
            return info != null
        } catch (e: PackageManager.NameNotFoundException) {
            return false
        }

    }

    /**
     * 乘客端版本是否支持发单
     * @param context application context
     * @return true if version is supported
     */
    fun isSdkSupported(context: Context): Boolean {
        if (!isInstalled(context)) {
            Log.e(TAG, "open LM app failed, not installed or signature check failed")
            return false
        }
        // The version stays 0 if the lookup or the read fails, so the check below then reports the
        // app as unsupported.
        var version = 0
        try {
            val metaData = context.packageManager
                    .getApplicationInfo(PASSENGER_PACKAGE, PackageManager.GET_META_DATA).metaData
            // A missing OPEN_SDK_VERSION key gives the default 0, and a null meta-data bundle
            // throws inside the try and is caught by the catch below.
            version = metaData.getInt("OPEN_SDK_VERSION", 0)
        } catch (e: Exception) {
            Log.e(TAG, "get from metaData failed : " + e.message)
        }

        // Any positive value counts as supported, for example 1 or 2, while 0 or a negative value
        // does not.
        return version > 0
    }

    /**
     * 启动乘客端并进入地图录入页面发起订单
     * @param context   作为启动的入口
     * @param origin_type   码 哪家三方入口跳转过来的
     * @param start_address 起点名称
     * @param startLongitude 起点经度
     * @param startLatitude 起点纬度
     * @param end_address 终点说明
     * @param endLongitude 终点经度
     * @param endLatitude 终点纬度
     */
    fun startRoute(context: Context, origin_type: String, start_address: String, startLongitude: Double,
                   startLatitude: Double, end_address: String, endLongitude: Double,
                   endLatitude: Double): Int {
        // Because of this order, the caller sees the most basic failure first: not installed (-1),
        // then unsupported (-2), then bad coordinates (-3).
        if (!isInstalled(context)) {
            return RESULT_NOT_INSTALLED
        }
        if (!isSdkSupported(context)) {
            return RESULT_SDK_UNSUPPORTED
        }
        // All four values must pass, so a start longitude of -0.12 alone yields
        // RESULT_INVALID_PARAMS and nothing is launched.
        if (!(isValidLongitude(startLongitude)
                        && isValidLongitude(endLongitude)
                        && isValidLatitude(startLatitude) && isValidLatitude(endLatitude))) {
            return RESULT_INVALID_PARAMS
        }
        val intent = buildIntent(context)
        // The key strings here are the names under which the launched app receives the data, so
        // renaming one changes what it gets.
        intent.putExtra("ORIGIN_TYPE", origin_type)
        intent.putExtra("START_ADDRESS", start_address)
        intent.putExtra("START_LONGITUDE", startLongitude)
        intent.putExtra("START_LATITUDE", startLatitude)
        intent.putExtra("END_ADDRESS", end_address)
        intent.putExtra("END_LONGITUDE", endLongitude)
        intent.putExtra("END_LATITUDE", endLatitude)
        // The FLAG_ACTIVITY_NEW_TASK set in buildIntent lets this launch work from a non-Activity
        // context such as the application context; an ActivityNotFoundException from this call is
        // not caught and reaches the caller.
        context.startActivity(intent)
        return RESULT_SUCCESS
    }

    /**
     * 启动乘客端并进入地图录入页面发起订单(增加经停点)
     * @param context   作为启动的入口
     * @param origin_type   码 哪家三方入口跳转过来的
     * @param start_address 起点名称
     * @param startLongitude 起点经度
     * @param startLatitude 起点纬度
     * @param stop_address 经停点地址
     * @param stopLongitude 经停点经度
     * @param stopLatitude 经停点纬度
     * @param end_address 终点说明
     * @param endLongitude 终点经度
     * @param endLatitude 终点纬度
     */
    fun startRouteWithStop(context: Context, origin_type: String, start_address: String, startLongitude: Double,
                           startLatitude: Double, stop_address: String, stopLongitude: Double,
                           stopLatitude: Double, end_address: String, endLongitude: Double,
                           endLatitude: Double): Int {
        if (!isInstalled(context)) {
            return RESULT_NOT_INSTALLED
        }
        if (!isSdkSupported(context)) {
            return RESULT_SDK_UNSUPPORTED
        }
        // This is the same gate as in startRoute, widened to six values because the stop point
        // must also be in range.
        if (!(isValidLongitude(startLongitude)
                        && isValidLongitude(stopLongitude)
                        && isValidLongitude(endLongitude)
                        && isValidLatitude(startLatitude)
                        && isValidLatitude(stopLatitude) && isValidLatitude(endLatitude))) {
            return RESULT_INVALID_PARAMS
        }
        val intent = buildIntent(context)
        intent.putExtra("ORIGIN_TYPE", origin_type)
        intent.putExtra("START_ADDRESS", start_address)
        intent.putExtra("START_LONGITUDE", startLongitude)
        intent.putExtra("START_LATITUDE", startLatitude)
        // The stop extras are the only difference from startRoute's payload.
        intent.putExtra("STOP_ADDRESS", stop_address)
        intent.putExtra("STOP_LONGITUDE", stopLongitude)
        intent.putExtra("STOP_LATITUDE", stopLatitude)
        intent.putExtra("END_ADDRESS", end_address)
        intent.putExtra("END_LONGITUDE", endLongitude)
        intent.putExtra("END_LATITUDE", endLatitude)
        context.startActivity(intent)
        return RESULT_SUCCESS
    }

    fun buildIntent(context: Context): Intent {
        val intent = Intent()
        var version = 0
        try {
            val metaData = context.packageManager
                    .getApplicationInfo(PASSENGER_PACKAGE, PackageManager.GET_META_DATA).metaData
            version = metaData.getInt("OPEN_SDK_VERSION", 0)
        } catch (e: Exception) {
            Log.e(TAG, "get from metaData failed : " + e.message)
        }

        // Only a version of exactly 1 selects the lema_passenger scheme; any other value,
        // including the 0 left by a failed read, selects lm_passenger.
        val url = if (version == 1) "lema_passenger://lema.plugin.passenger/passenger" else "lm_passenger://lema.plugin.passenger/passenger"
        intent.data = Uri.parse(url)
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        return intent
    }

    fun isValidLongitude(`val`: Double): Boolean {
        // The accepted range is (0, 180]: 0 and negatives are rejected, 180 passes and 180.5
        // fails.
        if (`val` <= 0 || `val` > 180) {
            return false
        }
        return true
    }

    fun isValidLatitude(`val`: Double): Boolean {
        // The accepted range is (0, 90]: 0 and negatives are rejected, 90 passes and 90.1 fails.
        if (`val` <= 0 || `val` > 90) {
            return false
        }
        return true
    }

}
