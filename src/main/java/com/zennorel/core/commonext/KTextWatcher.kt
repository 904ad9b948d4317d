/*
 * Each TextWatcher callback forwards to the lambda stored by the matching setter, and does nothing
 * while none is stored. Calling a setter again replaces the earlier lambda.
 * afterTextChanged(block) and setAfterTextChanged store into the same slot.
 */
package com.zennorel.core.commonext

import android.text.Editable
import android.text.TextWatcher

/** A TextWatcher whose callbacks are set as lambdas. */
class KTextWatcher : TextWatcher {
    private var before: ((CharSequence?, Int, Int, Int) -> Unit)? = null
    private var changed: ((CharSequence?, Int, Int, Int) -> Unit)? = null
    private var after: ((Editable?) -> Unit)? = null

    fun beforeTextChanged(block: (CharSequence?, Int, Int, Int) -> Unit) {
        before = block
    }

    fun onTextChanged(block: (CharSequence?, Int, Int, Int) -> Unit) {
        changed = block
    }

    fun setAfterTextChanged(block: (Editable?) -> Unit) {
        after = block
    }

    fun afterTextChanged(block: (Editable?) -> Unit) = setAfterTextChanged(block)

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
        before?.invoke(s, start, count, after)
    }

    /**
     * The names differ, but both lambdas get their Ints with the same meaning: start, old length,
     * new length.
     */
    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        changed?.invoke(s, start, before, count)
    }

    override fun afterTextChanged(s: Editable?) {
        after?.invoke(s)
    }
}
