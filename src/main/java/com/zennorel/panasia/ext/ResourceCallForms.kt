package com.zennorel.panasia.ext

import androidx.annotation.ArrayRes
import androidx.annotation.ColorRes
import androidx.annotation.StringRes

/*
 * The plain-function forms of the resource helpers in ResourceExtKt.kt, as the ui screens call
 * them (getString4(R.string.x) beside R.string.x.getString4()).
 */
fun getString4(@StringRes id: Int): String = id.getString4()

fun getStringArray2(@ArrayRes id: Int): Array<String> = id.getStringArray2()

fun getStringFormat(@StringRes id: Int, arg1: String): String = id.getStringFormat(arg1)

fun getStringFormatTwo(@StringRes id: Int, arg1: String, arg2: String): String = id.getStringFormatTwo(arg1, arg2)

fun getColor(@ColorRes id: Int): Int = id.getColor()

fun getDrawableWithBounds(@androidx.annotation.DrawableRes id: Int, rect: android.graphics.Rect? = null) = id.getDrawableWithBounds(rect)
