/*
 * Adds password masking and a lambda focus listener to DeleteableEditText. Masking applies only
 * after the field is marked as a password field.
 */
package com.zennorel.business.view

import android.content.Context
import android.text.method.PasswordTransformationMethod
import android.util.AttributeSet

/**
 * The app's text field: an edit text with a clear button while it holds text. As a password
 * field (setIsPwdInputType) its text is masked until setIsPwdShow(true).
 */
open class XEditText @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = android.R.attr.editTextStyle
) : DeleteableEditText(context, attrs, defStyleAttr) {
    private var pwdInputType = false

    fun setIsPwdInputType(isPwd: Boolean) {
        pwdInputType = isPwd
        if (isPwd) setIsPwdShow(false)
    }

    fun setIsPwdShow(show: Boolean) {
        // Without the password flag the mask is always removed, whatever value show has.
        transformationMethod = if (pwdInputType && !show) PasswordTransformationMethod.getInstance() else null
        // Puts the caret after the last character, for example at 6 for six characters, or at 0
        // when text is null.
        setSelection(text?.length ?: 0)
    }

    fun setOnFocus(listener: (Boolean) -> Unit) {
        setOnFocusChangeListener { _, hasFocus -> listener(hasFocus) }
    }
}
