package com.zennorel.panasia.global.event

/**
 * App进入前台/后台事件
 *
 * @param enabled true:前台, false:后台
 */
class AppLifecycleEvent(val enabled: Boolean = false)
