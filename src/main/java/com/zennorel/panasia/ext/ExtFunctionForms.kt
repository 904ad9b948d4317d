package com.zennorel.panasia.ext

import android.graphics.Rect
import android.graphics.drawable.Drawable
import androidx.annotation.ArrayRes
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes

// This package's helpers called as plain functions, the resource first: the form most of their
// callers use. Each hands on to the receiver form.

fun getString4(@StringRes id: Int): String = id.getString4()

fun getColor(@ColorRes id: Int): Int = id.getColor()

fun getStringArray2(@ArrayRes id: Int): Array<String> = id.getStringArray2()

fun getStringFormat(@StringRes id: Int, arg1: String): String = id.getStringFormat(arg1)

fun getStringFormatInt(@StringRes id: Int, arg1: Int): String = id.getStringFormatInt(arg1)

fun getStringFormatTwo(@StringRes id: Int, arg1: String, arg2: String): String = id.getStringFormatTwo(arg1, arg2)

fun getDrawableWithBounds(@DrawableRes id: Int, rect: Rect? = null): Drawable = id.getDrawableWithBounds(rect)
