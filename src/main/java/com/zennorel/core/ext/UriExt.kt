/*
 * Converts this Uri to a file path string through PathUtils; the result may be null.
 */
package com.zennorel.core.ext

import android.annotation.TargetApi
import android.os.Build
import android.content.Context
import android.net.Uri

import com.zhihu.matisse.internal.utils.PathUtils

@TargetApi(Build.VERSION_CODES.KITKAT)
fun Uri.getPath(context: Context): String? = PathUtils.getPath(context,this)
