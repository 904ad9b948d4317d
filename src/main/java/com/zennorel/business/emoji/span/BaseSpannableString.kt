package com.zennorel.business.emoji.span

import android.text.SpannableStringBuilder

/**
 * Base of the app's styled texts: an editable copy of the source that spans are set on.
 */
open class BaseSpannableString(source: CharSequence) : SpannableStringBuilder(source)
