/*
 * Extension helpers for EditText and Editable: setting text with cursor or selection, TextWatcher
 * adapters that forward one callback, money-input limiting, toggling the soft keyboard, and
 * thousands-separator formatting. The money and thousands features are watchers that rewrite the
 * text inside afterTextChanged. numberTextWatcherForThousand detaches itself while it rewrites,
 * then hands the comma-free text to formatThousandsWithDecimals. moneyInputStyle pairs an input
 * filter with that thousands watcher.
 */
package com.zennorel.core.ext

import android.text.Editable
import android.text.InputFilter
import android.text.InputType
import android.text.TextWatcher
import android.widget.EditText
import com.zennorel.core.commonext.KTextWatcher
import com.zennorel.core.util.MoneyValueFilter
import java.text.DecimalFormat
import java.util.StringTokenizer

/**
 * setSelection runs after setText, so length() is the new text's length and the cursor lands after
 * it.
 */
fun EditText.setTextCursorLast(text: CharSequence, cursorLast: Boolean = true) {
    setText(text)
    if (cursorLast) {
        setSelection(this.length())
    }
}

fun EditText.clear() {
    setText("")
}

/**
 * Builds a new Editable holding this string's characters, using the platform's default Editable
 * factory.
 */
fun String.toEdit(): Editable {
    return Editable.Factory.getInstance().newEditable(this)
}

/**
 * 金额输入监听：按上限修正输入内容，并回调限制在上下限之间的数值
 */
fun EditText.moneyNum(bottomLength: Double = 0.0, maxLength: Double, changed: (Double) -> Unit) {
    // Each call adds another watcher; null text is ignored and every other change is trimmed and
    // reported.
    this.addTextChangedListener(
            KTextWatcher().apply {
                setAfterTextChanged {
                    it?.moneyTrim(maxLength, bottomLength, changed)
                }
            }
    )
}

/**
 * 金额文本修正：最多保留两位小数，并限制在上限之内；低于下限时回调下限
 */
fun Editable.moneyTrim(maxLength: Double, bottomLength: Double = 0.0, changed: ((Double) -> Unit)? = null) {
    // Empty text reports 0.0, and text starting with a dot is cleared with no callback. Otherwise
    // digits past two after the dot are cut: "12.345" has dot 2, so delete(5, 6) leaves "12.34".
    if (toString() != "") {
        val dot = this.indexOf(".")
        if (dot == 0) {
            delete(0, length)
            return
        } else if (dot > 0) {
            if (subSequence(dot + 1, this.length).toString().length > 2) {
                delete(dot + 3, length)
            }
        }
        // Above maxLength the text becomes the Double's string form, so max 100.0 with input "150"
        // shows "100.0" and reports 100.0.
        val inputNumber = toString().toDouble()
        if (inputNumber > maxLength) {
            replace(0, length, "$maxLength")
            changed?.invoke(maxLength)
        } else if (inputNumber < bottomLength) {
            // The text is left as typed, since more digits may still take it above the bound; only
            // the reported value is raised to the bound.
            changed?.invoke(bottomLength)
        } else {
            changed?.invoke(inputNumber)
        }
    } else {
        changed?.invoke(0.0)
    }
}

/**
 * 给输入框设置文本并选中全文
 */
fun EditText.selectText(text: String){
    // selectAll runs after setText so the selection covers the new text.
    setText(text)
    selectAll()
}

/**
 * 文本变化监听器
 */
fun EditText.setTextChangeListener(body: (String) -> Unit) {
    // Only onTextChanged forwards, passing the whole current text as a String; the other two
    // callbacks do nothing.
    addTextChangedListener(object : TextWatcher {
        override fun onTextChanged(
                cs: CharSequence?,
                start: Int,
                before: Int,
                count: Int
        ) {
            body(cs.toString())
        }

        override fun beforeTextChanged(arg0: CharSequence?, arg1: Int, arg2: Int, arg3: Int) {
        }

        override fun afterTextChanged(arg0: Editable?) {
        }
    })
}

/**
 * 文本变化监听器-返回改变长度及文字内容
 */
fun EditText.onTextChangeListener(body: (Int, CharSequence?) -> Unit) {
    addTextChangedListener(object : TextWatcher {
        override fun onTextChanged(
                cs: CharSequence?,
                start: Int,
                before: Int,
                count: Int
        ) {
            // count is the number of characters inserted by this change, not the total text length.
            body(count, cs)
        }

        override fun beforeTextChanged(arg0: CharSequence?, arg1: Int, arg2: Int, arg3: Int) {
        }

        override fun afterTextChanged(arg0: Editable?) {
        }
    })
}

/**
 * 文本变化监听器-返回改变长度、文字内容、起始位置
 */
fun EditText.onTextChangeListener(body: (Int, CharSequence?, Int) -> Unit) {
    // Kotlin picks between the two overloads by the lambda's arity; this one also passes start.
    addTextChangedListener(object : TextWatcher {
        override fun onTextChanged(
                cs: CharSequence?,
                start: Int,
                before: Int,
                count: Int
        ) {
            // start is the offset of the change within cs.
            body(count, cs, start)
        }

        override fun beforeTextChanged(arg0: CharSequence?, arg1: Int, arg2: Int, arg3: Int) {
        }

        override fun afterTextChanged(arg0: Editable?) {
        }
    })
}

/**
 * 文本变化前的监听器
 */
fun EditText.beforeTextChangedListener(body: (CharSequence?, Int, Int, Int) -> Unit) {
    // body gets the raw arguments: count characters at start are about to be replaced by after new
    // ones.
    addTextChangedListener(object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            body(s, start, count, after)
        }

        override fun afterTextChanged(p0: Editable?) {

        }

        override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {

        }
    })
}

/**
 * 文本变化后的监听器
 */
fun EditText.afterTextChangedListener(body: (Editable?) -> Unit) {
    // The Editable passed to body is the field's live text, so edits made in body change the
    // field.
    addTextChangedListener(object : TextWatcher {
        override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {

        }

        override fun afterTextChanged(s: Editable?) {
            body(s)
        }

        override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {

        }
    })
}

/**
 * 隐藏点击输入框时的输入法键盘
 */
fun EditText.disabledKeybaord() {
    // Both setters are called by reflection with false. Any failure is printed and ends the try
    // block, so if the first call succeeds and the second throws, only the first takes effect.
    try {
        val method = EditText::class.java.getMethod("setShowSoftInputOnFocus", Boolean::class.javaPrimitiveType)
        method.setAccessible(true)
        method.invoke(this, false)

        val method2 = EditText::class.java.getMethod("setSoftInputShownOnFocus", Boolean::class.javaPrimitiveType)
        method2.setAccessible(true)
        method2.invoke(this, false)
    } catch (e: SecurityException) {
        e.printStackTrace()
    } catch (e: NoSuchMethodException) {
        e.printStackTrace()
    } catch (e: Exception) {
        e.printStackTrace()
    }
    // inputType is set whatever the try block did; TYPE_NULL keeps the field from raising a text
    // keyboard.
    this.inputType = InputType.TYPE_NULL
}

/**
 * 显示点击输入框时的输入法键盘
 */
fun EditText.availableKeybaord() {
    // Mirrors disabledKeybaord with true; inputType becomes TYPE_CLASS_TEXT, replacing whatever
    // input type the field had.
    try {
        val method = EditText::class.java.getMethod("setShowSoftInputOnFocus", Boolean::class.javaPrimitiveType)
        method.setAccessible(true)
        method.invoke(this, true)

        val method2 = EditText::class.java.getMethod("setSoftInputShownOnFocus", Boolean::class.javaPrimitiveType)
        method2.setAccessible(true)
        method2.invoke(this, true)
    } catch (e: SecurityException) {
        e.printStackTrace()
    } catch (e: NoSuchMethodException) {
        e.printStackTrace()
    } catch (e: Exception) {
        e.printStackTrace()
    }
    this.inputType = InputType.TYPE_CLASS_TEXT
}

/**
 * 添加输入框小数位验证处理器
 */
fun EditText.moneyInputStyle(digits: Int = 2) {
    // Existing filters are kept and MoneyValueFilter appended; digits goes only to the filter,
    // while the thousands watcher keeps its default of 11.
    val oldFilters: Array<InputFilter> = this.filters
    this.filters = oldFilters + MoneyValueFilter(digits)
    numberTextWatcherForThousand()
}

/**
 * 按指定格式格式化数字 - 适合按理保留小数位数,如 123,456.22 等样式
 */
fun formatWithPattern(pattern: String, doubleValue: Double): String {
    // DecimalFormat uses the default locale's symbols; "#,##0.00" with 123456.224 gives
    // "123,456.22" in an English locale.
    return DecimalFormat(pattern).format(doubleValue)
}

/**
 * 添加输入框千位格式分割器
 */
fun EditText.numberTextWatcherForThousand(digits: Int = 11) {
    // The watcher removes itself before setText, which would fire afterTextChanged again and
    // recurse, and re-adds itself afterwards, in the catch branch too.
    val inputWatcher = KTextWatcher().apply {
        setAfterTextChanged {
            try {
                removeTextChangedListener(this)
                val str: String = text.toString()
                if ("" != str) {
                    // 判断首位起是否为小数点
                    if (str.startsWith(".")) {
                        // A leading dot becomes "0.", which the formatting keeps as "0.".
                        setText("0.")
                    }
                    // Existing commas are stripped before regrouping, so "1,2345" becomes
                    // "12,345".
                    val v: String = text.toString().replace(",".toRegex(), "")
                    if ("" != str) {
                        setText(formatThousandsWithDecimals(v, digits))
                    }
                    setSelection(text.toString().length)
                }
                addTextChangedListener(this)
            } catch (e: Exception) {
                e.printStackTrace()
                addTextChangedListener(this)
            }

        }
    }
    addTextChangedListener(inputWatcher)
}

/**
 * 格式化输入框文本为千位显示的格式
 */
fun formatThousandsWithDecimals(value: String, decimals: Int = 11): String {
    var v = value
    var dotStr = ""
    val dot: String = "."
    // With two or more dot-separated tokens, v becomes the integer part and dotStr the fraction:
    // "1234567.89" gives "1234567" and "89". A single token such as "123." leaves v as is, with
    // its trailing dot.
    val tempSB = StringTokenizer(v, dot)
    val tokenCount = tempSB.countTokens()
    if (tokenCount > 1) {
        v = tempSB.nextToken()
        dotStr = tempSB.nextToken()
    }

    // The integer part is cut to decimals characters, or one more when it keeps a trailing dot;
    // decimals 3 turns "12345" into "123".
    if (v.contains(dot)) {
        if (v.length > decimals + 1) {
            v = v.substring(0, decimals + 1)
        }
    } else {
        if (v.length > decimals) {
            v = v.substring(0, decimals)
        }
    }

    var formatted: String
    var i = v.length - 1
    var count = 0
    // A trailing dot goes into formatted first, so the grouping counts only digits.
    if (v[v.length - 1] == dot.single()) {
        i--
        formatted = dot
    } else {
        formatted = ""
    }
    // Digits are walked right to left with a comma before every fourth, so "1234567" becomes
    // "1,234,567".
    while (i >= 0) {
        if (count == 3) {
            count = 0
            formatted = ",$formatted"
        }
        formatted = v[i].toString() + formatted
        count++
        i--
    }
    // The fraction is appended unchanged, giving "1,234,567.89".
    if (dotStr.isNotEmpty()) {
        formatted += "$dot$dotStr"
    }
    return formatted
}
