package com.zennorel.core.ext

import android.content.Context
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.net.Uri
import android.widget.ImageView
import androidx.annotation.DrawableRes
import com.zennorel.core.R

/*
 * Plain-function forms of this package's extension helpers, as other parts call them; each hands
 * on to the extension.
 */

fun getDrawableWithBounds(@DrawableRes id: Int, rect: Rect? = null): Drawable = id.getDrawableWithBounds(rect)

/**
 * A receiver call on the Int extension, so it does not recurse.
 */
fun scaleToPxInt(value: Int): Int = value.scaleToPxInt()

fun checkPermission(permission: String, context: Context, block: (granted: Boolean) -> Unit) =
    permission.checkPermission(context, block)

fun saveImageToGallery(url: String, context: Context, successRes: Int = R.string.save_success, failRes: Int = R.string.save_fail) =
    url.saveImageToGallery(context, successRes, failRes)

/**
 * Only defRes is chosen here; every other option takes the extension's default.
 */
fun loadGlideUrl(url: String, imageView: ImageView, defRes: Int = R.color.loading_color) = url.loadGlidUrl(imageView, defRes)

fun resolveRealPath(uri: Uri, context: Context?): String? = uri.resolveRealPath(context)
