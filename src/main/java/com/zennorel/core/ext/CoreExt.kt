package com.zennorel.core.ext

import android.content.Context
import androidx.annotation.StringRes
import com.zennorel.core.AwesomeQlyApplication

/** The string resource id read through context, by default the application's. */
fun getStringRes(@StringRes id: Int, context: Context = AwesomeQlyApplication.instance): String = id.getStringRes(context)

fun String.toEditable(): android.text.Editable = toEdit()
