package com.zennorel.business.view

import android.content.Context
import android.util.AttributeSet

/**
 * The app's text field: an edit text with a clear button while it holds text.
 */
open class XEditText @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = android.R.attr.editTextStyle
) : DeleteableEditText(context, attrs, defStyleAttr)
