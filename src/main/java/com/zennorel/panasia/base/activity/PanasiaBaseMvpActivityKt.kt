/*
 * Top-level launch helpers for SwipeBackActivity subclasses; they store the arguments under
 * ACTIVITY_BUNDLE_KEY, where PanasiaBaseMvpActivity.onCreate reads them.
 */
@file:JvmName("PanasiaBaseMvpActivityKt")

package com.zennorel.panasia.base.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle

import com.zennorel.business.base.SwipeBackActivity

const val ACTIVITY_BUNDLE_KEY = "activity_bundle"

/**
 * A null bundle is still put, so getBundleExtra returns null.
 */
fun <T : SwipeBackActivity> startActivity(clazz: Class<T>, context: Context, bundle: Bundle? = null) {
    var intent = Intent(context, clazz)
    intent.putExtra(ACTIVITY_BUNDLE_KEY, bundle)
    context.startActivity(intent)
}

/**
 * datas fills a new empty Bundle before the launch.
 */
fun <T : SwipeBackActivity> startActivityWithDatas(clazz: Class<T>, context: Context, datas: (Bundle) -> Unit) {
    var bundle = Bundle()
    datas(bundle)
    var intent = Intent(context, clazz)
    intent.putExtra(ACTIVITY_BUNDLE_KEY, bundle)
    context.startActivity(intent)
}
