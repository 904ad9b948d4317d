package com.eldatro.imsdk.emoji

import android.text.SpannableStringBuilder

/**
 * Editable styled text built from the source text; subclasses add spans and replace markers.
 */
open class BaseSpannableString(source: CharSequence) : SpannableStringBuilder(source)
