/*
 * Converts unscaled sizes to pixels with Config.density, fetches strings, colors and drawables,
 * and inflates layouts. When no Context is passed, it uses the AwesomeQlyApplication instance.
 * Drawable lookups assert non-null with !!, so a missing resource throws a NullPointerException.
 * The string helpers hand their arguments to getString as format arguments.
 */
package com.zennorel.core.ext

import android.content.Context
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat

import com.zennorel.core.AwesomeQlyApplication
import com.zennorel.core.Config
import com.blankj.utilcode.util.ToastUtils

import kotlin.math.roundToInt

/**
 * 将单位换算为像素，MATCH_PARENT 与 WRAP_CONTENT 原样返回
 * 仅支持float 与 int 类型的输入和对应输出
 */
fun Int.scaleToPxInt(): Int = if (listOf(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT).contains(this)) this else (this * Config.density).roundToInt()

/**
 * Follows the same rule as scaleToPxInt, but the layout constants are matched after toInt
 * truncation, and the result is an Int: with density 2, 1.5f gives 3.
 */
fun Float.scaleToPxFloat(): Int = if (listOf(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT).contains(this.toInt())) this.toInt() else (this * Config.density).roundToInt()

/**
 * 通过View的Context获取Drawable
 */
fun View.drawable(@DrawableRes id: Int): Drawable = ContextCompat.getDrawable(context, id)!!

/**
 * 获取任意String资源，并且可以指定页面
 * 传入上下文时可获取任意页面的String
 * 不传入上下文时，默认获取application的资源
 */
fun Int.getStringRes(context: Context = AwesomeQlyApplication.instance): String {
   return context.resources.getString(this)
}

/**
 * getResource方式中无context参数，默认使用Application的资源。
 */
fun Int.getStringArrayRes(): Array<String> = AwesomeQlyApplication.instance.resources.getStringArray(this)

fun getColorRes(id: Int): Int {
   return ContextCompat.getColor(AwesomeQlyApplication.instance, id)
}

fun showShortToast(id: Int) {
   ToastUtils.showShort(id)
}

fun showLongToast(id: Int) {
   ToastUtils.showLong(id)
}

/**
 * Because context comes first and has a default, callers who rely on that default must pass arg1
 * by name.
 */
fun Int.formatStringWithArg(context: Context = AwesomeQlyApplication.instance, arg1: String): String {
   return context.getString(this, arg1)
}

fun Int.formatStringWithArgs(context: Context = AwesomeQlyApplication.instance, arg1: String, arg2: String): String {
   return context.getString(this, arg1, arg2)
}

fun Int.formatStringWithInt(context: Context = AwesomeQlyApplication.instance, arg1: Int): String {
   return context.getString(this, arg1)
}

fun Int.formatStringWithInts(context: Context = AwesomeQlyApplication.instance, arg1: Int, arg2: Int): String {
   return context.getString(this, arg1, arg2)
}

/**
 * 将字符串作为CharSequence返回，便于作为TextView文字输入
 */
fun String.char(): CharSequence {
   return this
}

fun Int.getDrawableWithBounds(rect: Rect? = null): Drawable {
   return ContextCompat.getDrawable(AwesomeQlyApplication.instance, this)!!.apply {
      // Bounds must be set before drawing, for example with TextView.setCompoundDrawables; without
      // rect they match the intrinsic size, and createSquareRect gives a side-by-side rect at the
      // origin.
      if (rect != null) setBounds(rect) else setBounds(0, 0, intrinsicWidth, intrinsicHeight)
   }
}

fun createSquareRect(side: Int): Rect {
   return Rect().apply { set(0, 0, side, side) }
}

/**
 * 加载布局
 * @receiver 布局id
 * @param mContext 父布局的Context
 * @param root 父布局的ViewGroup
 */
fun Int.inflateView(mContext: Context, root: ViewGroup? = null): View {
   // With a non-null root, View.inflate attaches the layout and returns root rather than the
   // inflated view.
   return View.inflate(mContext, this, root)
}

/**
 * root only supplies layout params; the inflated view comes back unattached.
 */
fun Int.inflateViewDetached(mContext: Context, root: ViewGroup? = null) = LayoutInflater.from(mContext).inflate(this, root, false)

fun Int.formatAppStringWithArg(arg1: String): String = AwesomeQlyApplication.instance.getString(this, arg1)

fun Int.formatAppStringWithFloat(arg1: Float): String = AwesomeQlyApplication.instance.getString(this, arg1)
