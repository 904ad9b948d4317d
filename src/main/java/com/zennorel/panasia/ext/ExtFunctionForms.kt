package com.zennorel.panasia.ext

import android.graphics.Rect
import android.graphics.drawable.Drawable
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes

// More plain-function forms of this package's helpers (the others are in ResourceCallForms.kt),
// the resource first: the form most of their callers use. Each hands on to the receiver form.

fun getStringFormatInt(@StringRes id: Int, arg1: Int): String = id.getStringFormatInt(arg1)

fun getDrawableWithBounds(@DrawableRes id: Int, rect: Rect? = null): Drawable = id.getDrawableWithBounds(rect)
