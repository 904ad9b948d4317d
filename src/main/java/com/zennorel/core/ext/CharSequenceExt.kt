package com.zennorel.core.ext

/** The string as a CharSequence, so a call picks the CharSequence overload (not a format one). */
fun String.asCharSequence(): CharSequence = this
