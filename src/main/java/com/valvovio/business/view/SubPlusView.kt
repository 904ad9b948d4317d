/*
 * A quantity stepper with minus and plus buttons around an editable number field, whose layout is
 * inflated into this frame in onFinishInflate. Both buttons write into the field, and its watcher
 * turns the text into defaultNumber, caps it at maxStock and reports through numChange or
 * upToMost. The child views are looked up lazily, so they must not be touched before that
 * inflation.
 */
package com.valvovio.business.view

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import com.zennorel.business.R
import com.zennorel.core.ext.toEditable

class SubPlusView(context: Context, attributes: AttributeSet) : FrameLayout(context, attributes) {

    /**
     * The first access runs findViewById; if that happens before the layout is inflated, the null
     * result fails the cast.
     */
    private val reduceLazy = lazy { findReduceView() }

    private val plusLazy = lazy { findPlusView() }

    private val numberLazy = lazy { findNumberView() }

    val iv_reduce: ImageView
        get() = reduceLazy.value

    val iv_plus: ImageView
        get() = plusLazy.value

    val tvNumber: EditText
        get() = numberLazy.value

    var defaultNumber = 1

    var maxStock = 1

    var numChange: ((Int) -> Unit)? = null

    var upToMost: ((Int) -> Unit)? = null

    private fun findReduceView() = findViewById<View>(R.id.iv_reduce) as ImageView

    private fun findPlusView() = findViewById<View>(R.id.iv_plus) as ImageView

    private fun findNumberView() = findViewById<View>(R.id.tvNumber) as EditText

    override fun onFinishInflate() {
        super.onFinishInflate()
        LayoutInflater.from(context).inflate(R.layout.sub_plus_view_layout, this)

        iv_reduce.setOnClickListener {
            // The count never goes below 1: for example, 3 becomes 2 and 1 stays 1.
            defaultNumber = if (defaultNumber == 1) 1 else defaultNumber - 1
            // setText fires the watcher below, which re-parses the text and calls numChange.
            tvNumber.setText(defaultNumber.toString())
            tvNumber.setSelection(tvNumber.getText().toString().length)
        }

        iv_plus.setOnClickListener {
            // With maxStock 5 and a count of 5, no increment happens and upToMost(5) is called
            // instead.
            if (defaultNumber < maxStock) {
                defaultNumber += 1
                tvNumber.setText(defaultNumber.toString())
                tvNumber.setSelection(tvNumber.getText().toString().length)
            } else {
                upToMost?.invoke(maxStock)
            }
        }
        tvNumber.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // A lone "0" is rewritten to "1"; that setText runs the watcher again.
                if (tvNumber.text.toString() == "0") {
                    tvNumber.setText("1")
                    tvNumber.setSelection(tvNumber.text.length)
                }
            }

            override fun afterTextChanged(s: Editable?) {
                if (s.toString().isNotEmpty()) {
                    defaultNumber = Integer.parseInt(s.toString())
                } else {
                    // Empty text counts as 1, but the field is left empty.
                    defaultNumber = 1
                }
                if (defaultNumber > maxStock) {
                    // clamp the typed value to the available stock
                    s?.replace(0, s.length, "$maxStock")
                    upToMost?.invoke(maxStock)

                } else {
                    numChange?.invoke(defaultNumber)
                }
            }
        })
        tvNumber.setSelection(tvNumber.text.length)
    }

    /**
     * Reads the field text rather than defaultNumber, and gives 1 when the field is empty.
     */
    fun getStock(): Int = if (tvNumber.text.toString().isNotEmpty()) {
        Integer.parseInt(tvNumber.text.toString())
    } else {
        1
    }

    fun setNum(num: Int) {
        tvNumber.setText(num.toString().toEditable())
        tvNumber.setSelection(tvNumber.text.length)
    }

    /**
     * Only the number field's focus is reported.
     */
    override fun hasFocus() = tvNumber.hasFocus()

}
