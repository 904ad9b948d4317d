package com.zennorel.core.ext

import android.content.Context

/** The text of the asset file of this name. */
fun String.readAssetToString(context: Context): String =
    context.assets.open(this).bufferedReader(Charsets.UTF_8).use { it.readText() }
