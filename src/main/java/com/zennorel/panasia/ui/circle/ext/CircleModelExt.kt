/*
 * Prepares a CircleModel for display by filling its time string and emoji-span content, and
 * reports whether any location provider is on.
 */
package com.zennorel.panasia.ui.circle.ext

import android.content.Context
import android.location.LocationManager
import com.zennorel.business.emoji.span.EmojiSpannableString
import com.zennorel.panasia.PanasiaApplication
import com.zennorel.panasia.ui.circle.model.CircleModel
import com.zennorel.panasia.utils.DateUtils

/**
 * 圈子动态的内容格式化
 * 设置时间显示
 * 去掉/r,/n
 * 加载表情
 */
fun CircleModel.initContent() {
    // create_time is multiplied by 1000 before formatting, so a value of 60 reaches
    // DateUtils.formatTime as 60000.
    createTimeStr = DateUtils.formatTime(create_time * 1000)
    // Strips carriage return and line feed characters before the emoji spans are built.
    content = content.replace("\r", "").replace("\n", "")
    spannableStringContent =
        EmojiSpannableString(PanasiaApplication.instance.baseContext, content)
}

/**
 * 是否开启了[定位服务]
 */
fun isLocationEnabled(context: Context): Boolean {
    val locationManager = context.getSystemService(Context.LOCATION_SERVICE) as LocationManager
    val isGspEnable = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)
    val isNetEnable = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)
    // True when either the GPS or the network provider is enabled, and false only when both are
    // off.
    return isGspEnable || isNetEnable
}
