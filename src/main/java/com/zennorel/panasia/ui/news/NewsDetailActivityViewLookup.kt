/*
 * Extends Kotlin's internal Lambda with arity 0 and implements Function0, so it can stand wherever
 * a no-argument view supplier is expected; it keeps a strong reference to the activity for as long
 * as it is held.
 */
package com.zennorel.panasia.ui.news

import android.app.Activity
import android.view.View
import kotlin.jvm.internal.Lambda

/**
 * Looks the view up again on every invoke, and returns null when resId is not in the activity's
 * current content view.
 */
class NewsDetailActivityViewLookup(
    private val activity: Activity,
    private val resId: Int
) : Lambda<View?>(0), Function0<View?> {

    override fun invoke(): View? {
        return activity.findViewById(resId)
    }
}
