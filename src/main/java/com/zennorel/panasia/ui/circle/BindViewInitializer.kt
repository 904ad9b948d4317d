/*
 * Lets an activity declare views with by lazy. The lazy delegate calls invoke once, on first
 * access, and then keeps returning the view it found.
 */
package com.zennorel.panasia.ui.circle

import android.app.Activity
import android.view.View

/**
 * Finds the view each time it is invoked; the caller must invoke it only after the layout with res
 * is set, or it returns null.
 */
internal class BindViewInitializer<out T : View>(private val activity: Activity,
                                                 private val res: Int) : () -> T {
  override fun invoke(): T {
    return activity.findViewById<T>(res)
  }
}
