package com.zennorel.core.ext

import android.annotation.TargetApi
import android.content.Context
import android.net.Uri

import com.zhihu.matisse.internal.utils.PathUtils

/**
 * Resolves the path through Matisse's PathUtils and may return null.
 */
@TargetApi(19)
fun Uri.getPath(context: Context): String? = PathUtils.getPath(context,this)
