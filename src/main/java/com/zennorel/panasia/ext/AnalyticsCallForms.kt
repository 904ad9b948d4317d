package com.zennorel.panasia.ext

import android.os.Bundle

/** The plain-function form of String.sendAnalyticsEvent (BusinessExtKt.kt), as ui screens call it. */
fun sendAnalyticsEvent(event: String, bundleFunc: (Bundle.() -> Unit)? = null) = event.sendAnalyticsEvent(bundleFunc)
