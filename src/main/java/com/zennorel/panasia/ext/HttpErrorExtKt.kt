/*
 * Declares showError on Int with dialog-like arguments, but its body is empty, so calling it does
 * nothing.
 */
package com.zennorel.panasia.ext

import android.content.Context
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes

fun Int.showError(
    context: Context, message: String, @StringRes title: Int = 0,
    @DrawableRes icon: Int = 0,
    cancelable: Boolean = true,
    callback: ((buttonId: Int, checked: Int) -> Unit)? = null,
) {
}
