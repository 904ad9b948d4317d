/*
 * Top-level extension helpers for strings and floats, with no shared state between them. They
 * build SpannableStrings that colour, shrink or make clickable parts of a text, read assets or
 * files into one string, and check input against regexes. They also format numbers with
 * BigDecimal, slice paths and file names, and compress images with Luban. The rest wrap Android
 * actions: dialing, opening a browser, runtime permission requests through AndPermission, and
 * copying to the clipboard. Every span builder wraps the receiver in a new SpannableString.
 */
package com.zennorel.core.ext

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.text.Spannable
import android.text.SpannableString
import android.text.Spanned
import android.text.TextPaint
import android.text.TextUtils
import android.text.style.AbsoluteSizeSpan
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.view.View
import com.zennorel.core.R
import com.zennorel.core.util.UIUtil
import com.blankj.utilcode.util.IntentUtils
import com.blankj.utilcode.util.ToastUtils
import com.yanzhenjie.permission.AndPermission
import java.io.BufferedReader
import java.io.FileInputStream
import java.io.IOException
import java.io.InputStreamReader
import java.math.BigDecimal
import java.util.Locale
import java.util.regex.Pattern
import top.zibin.luban.Luban

fun String.getSearchHighLightSpan(
    keyword: String,
    color: Int = getColorRes(android.R.color.holo_red_light),
    span: ClickableSpan? = null,
): SpannableString {
    // With an empty keyword, the text is returned with no span at all.
    if (keyword.isEmpty()) return SpannableString(this)
    val spanned = SpannableString(this)
    // The keyword is quoted, so regex characters in it match literally. Matching runs on
    // lowercased copies of both strings, which makes it case-insensitive, and the offsets found
    // are applied to the original text.
    val pattern = Pattern.compile(Pattern.quote(keyword.lowercase(Locale.getDefault())))
    val matcher = pattern.matcher(this.lowercase(Locale.getDefault()))
    while (matcher.find()) {
        val startIndex = matcher.start()
        val endIndex = matcher.end()
        spanned.setSpan(
            ForegroundColorSpan(color),
            startIndex,
            endIndex,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
    }
    return spanned
}

// Highlights every occurrence of each single character of the keyword.
fun String.getSearchHighLightSpanBlurry(
    keyword: String,
    color: Int = getColorRes(android.R.color.holo_red_light),
    span: ClickableSpan? = null,
): SpannableString {
    if (keyword.isEmpty()) return SpannableString(this)
    val spanned = SpannableString(this)
    // Each character gets its own pass. For keyword "ab" on "abba", one pass colours both a's and
    // another colours both b's.
    for (c in keyword) {
        val pattern = Pattern.compile(Pattern.quote(c.toString().lowercase(Locale.getDefault())))
        val matcher = pattern.matcher(this.lowercase(Locale.getDefault()))
        while (matcher.find()) {
            val startIndex = matcher.start()
            val endIndex = matcher.end()
            spanned.setSpan(
                ForegroundColorSpan(color),
                startIndex,
                endIndex,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }
    }
    return spanned
}

fun String.setClickSpan(
    keyword: String,
    color: Int = getColorRes(android.R.color.holo_red_light),
    listener: View.OnClickListener,
): SpannableString {
    val spanned = SpannableString(this)
    val pattern = Pattern.compile(Pattern.quote(keyword.lowercase(Locale.getDefault())))
    val matcher = pattern.matcher(this.lowercase(Locale.getDefault()))
    // Every match gets its own ClickableSpan instance, and each one forwards to the same listener.
    while (matcher.find()) {
        val startIndex = matcher.start()
        val endIndex = matcher.end()
        spanned.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) {
                listener.onClick(widget)
            }

            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                // Draws the link in the given colour and drops the default underline that the
                // super call sets.
                ds.color = color
                ds.isUnderlineText = false
            }
        }, startIndex, endIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
    }
    return spanned
}


// Only the last match of the keyword becomes clickable.
fun String.setClickEndSpan(
    keyword: String,
    color: Int = getColorRes(android.R.color.holo_red_light),
    listener: View.OnClickListener,
): SpannableString {
    val spanned = SpannableString(this)
    val pattern = Pattern.compile(Pattern.quote(keyword.lowercase(Locale.getDefault())))
    val matcher = pattern.matcher(this.lowercase(Locale.getDefault()))
    var start = 0
    var end = 0
    // The loop keeps overwriting start and end, so after it ends they hold the offsets of the
    // final match. With no match, both stay 0.
    while (matcher.find()) {
         start = matcher.start()
         end = matcher.end()
    }
    spanned.setSpan(object : ClickableSpan() {
        override fun onClick(widget: View) {
            listener.onClick(widget)
        }

        override fun updateDrawState(ds: TextPaint) {
            super.updateDrawState(ds)
            ds.color = color
            ds.isUnderlineText = false
        }
    }, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
    return spanned
}

fun String.callDial(context: Context) {
    // A leading "+" is added when missing, then spaces are removed. For example, "138 0000"
    // becomes "+1380000".
    val callString: String = if (!this.startsWith("+")) "+$this" else this
    try {
        context.startActivity(IntentUtils.getDialIntent(callString.replace(" ", "")))
    } catch (e: Exception) {
        // A failure to start the dialer is only printed; the caller gets no signal.
        e.printStackTrace()
    }
}

fun String.getAssetsToString(context: Context): String {
    val stringBuilder = StringBuilder()
    try {
        val assetManager = context.assets
        val bf = BufferedReader(InputStreamReader(assetManager.open(this)))
        var line: String? = ""
        // readLine strips line terminators, so lines are joined with no separator: "a\nb" yields
        // "ab". On an IOException, whatever was read so far is returned.
        while (bf.readLine().also { line = it } != null) {
            stringBuilder.append(line)
        }
        bf.close()
    } catch (e: IOException) {
        e.printStackTrace()
    }
    return stringBuilder.toString()
}

fun String.getFileToString(): String {
    val stringBuilder = StringBuilder()
    try {
        val bf = BufferedReader(InputStreamReader(FileInputStream(this)))
        var line: String? = ""
        while (bf.readLine().also { line = it } != null) {
            stringBuilder.append(line)
        }
        bf.close()
    } catch (e: IOException) {
        e.printStackTrace()
    }
    return stringBuilder.toString()
}

fun String.isNumeric(): Boolean {
    // Because of "*", the empty string also counts as numeric.
    val pattern: Pattern = Pattern.compile("[0-9]*")
    return pattern.matcher(this).matches()
}

fun String.isPassword(): Boolean {
    // Requires 6 to 16 characters with at least one digit, one uppercase and one lowercase letter.
    // "Abc123" passes and "abc123" fails.
    val regex = "^(?=.*[0-9].*)(?=.*[A-Z].*)(?=.*[a-z].*).{6,16}$"
    val pattern = Pattern.compile(regex)
    return pattern.matcher(this).matches()
}

fun String.toFloatExt(): Float {
    return this.toNumber().toFloat()
}

fun String.toBigDecimalExt(): BigDecimal {
    return BigDecimal(this.toNumber())
}

fun Float.formatFloatTruncated(): String {
    // The float goes through its decimal string form so BigDecimal does not carry the binary
    // expansion. Digits beyond four places are cut, not rounded: 0.12349f gives "0.1234".
    val result: BigDecimal = BigDecimal(this.toString()).setScale(4, BigDecimal.ROUND_DOWN)
    return result.toString()
}

fun Float.formatPercentRoundUp(): String {
    val result: BigDecimal =
        BigDecimal(this.toString()).multiply(BigDecimal(100.0)).setScale(4, BigDecimal.ROUND_UP)
    return result.toString()
}

fun String.replaceStar(visible: Int = 4): String {
    // Everything after the first visible characters is replaced by exactly four stars, whatever
    // its length. "13812345678" becomes "1381****", and strings of length 4 or less are returned
    // unchanged.
    return if (this.length > visible) {
        StringBuilder(this).apply {
            replace(visible, this@replaceStar.length, "****")
        }.toString()
    } else {
        this
    }
}

fun String.openBrowser(context: Context) {
    try {
        // Anything not starting with "http" gets an https scheme. FLAG_ACTIVITY_NEW_TASK lets a
        // non-Activity context start the browser, and any failure is silently ignored.
        val url = if (!startsWith("http")) "https://$this" else this
        val uri = Uri.parse(url)
        val intent = Intent(Intent.ACTION_VIEW, uri)
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        context.startActivity(intent)
    } catch (e: Exception) {
    }
}

fun Array<String>.checkPermission(
    context: Context,
    block: (granted: Boolean) -> Unit,
) {
    // The block runs once: with true right away if everything is already granted, otherwise with
    // the outcome of the runtime request.
    if (AndPermission.hasPermissions(context, *this)) {
        block.invoke(true)
    } else {
        AndPermission.with(context)
            .runtime()
            .permission(*this)
            .onGranted { _ ->
                block.invoke(true)
            }
            .onDenied { _ ->
                block.invoke(false)
            }
            .start()
    }
}

fun String.checkPermission(
    context: Context,
    block: (granted: Boolean) -> Unit,
) {
    // Single-permission form of the array version. On denial it also shows a failure toast after
    // the callback.
    if (AndPermission.hasPermissions(context, this)) {
        block.invoke(true)
    } else {
        AndPermission.with(context)
            .runtime()
            .permission(this)
            .onGranted { _ ->
                block.invoke(true)
            }
            .onDenied { _ ->
                block.invoke(false)
                ToastUtils.showShort(R.string.hint_permission_fail)
            }
            .start()
    }
}

/**
 * Has the same body as String.checkPermission.
 */
fun String.permission(
    context: Context,
    block: (granted: Boolean) -> Unit,
) {
    if (AndPermission.hasPermissions(context, this)) {
        block.invoke(true)
    } else {
        AndPermission.with(context)
            .runtime()
            .permission(this)
            .onGranted { _ ->
                block.invoke(true)
            }
            .onDenied { _ ->
                block.invoke(false)
                ToastUtils.showShort(R.string.hint_permission_fail)
            }
            .start()
    }
}

fun String.getVoiceFileName(): String {
    // Takes the text between the first slash and the first dot. "voice/abc.amr" gives "abc", and
    // with no slash it starts at index 0. A string without a dot makes substring throw.
    return substring(indexOf("/") + 1, indexOf(".")).replace(".amr", "")
}

fun String.getSuffixName(): String {
    // Cuts only after the first slash: "a/b/c.png" gives "b/c.png".
    return substring(indexOf("/") + 1)
}

// Cuts the string at its dot; a dot at index 0 yields the name after the slash instead.
fun String.replaceSuffixName(): String {
    val filename = getSuffixName()
    // The first dot in the whole string is used. "dir/a.txt" gives "dir/a", and ".cfg/a.txt" takes
    // the dot-at-zero branch, giving "a.txt".
    val dot = indexOf(".")
    return if (dot < 0) {
        this
    } else if (dot != 0) {
        substring(0, dot)
    } else {
        filename
    }
}

fun String.suffix(): String {
    // Returns the text after the last dot, so "a.tar.gz" gives "gz". Without a dot it returns "".
    return substringAfterLast('.', "")
}

// GIF images are returned unchanged, everything else is compressed with Luban.
fun String.compressImage(): String {
    // The comparison is case-sensitive, so "GIF" files are still compressed. Luban's get runs the
    // compression on the calling thread and returns the output file.
    return if (this.suffix() != "gif") {
        val file = Luban.with(UIUtil.getContext())
            .load(this)
            .get(this)
        file.absolutePath
    } else {
        this
    }
}

fun parsePrice(string: String?): Double {
    return if (!TextUtils.isEmpty(string) && string != ".") {
        string!!.replace(",", "").toDouble()
    } else {
        0.0
    }
}

const val timePlaceholder = "{time}"

fun String.priceDouble(size: Int = 12): SpannableString {
    val spannable = SpannableString(this)
    val decimal = this.indexOf(".")
    // The span runs from the dot to the end and is sized in dp. "12.50" shrinks ".50", while a
    // string starting with a dot is left as is.
    if (decimal > 0) {
        spannable.setSpan(
            AbsoluteSizeSpan(size, true),
            decimal,
            spannable.length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
    }
    return spannable
}

fun String.formatCurrency(size: Int = 12): SpannableString {
    val spannable = SpannableString(this)
    val space = this.indexOf(" ")
    // The shrunk part includes the space: "USD 12" shrinks " 12".
    if (space > 0) {
        spannable.setSpan(
            AbsoluteSizeSpan(size, true),
            space,
            spannable.length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
    }
    return spannable
}

fun String.checkInputLemaNum(): Boolean {
    // The first alternative already accepts any 5 to 20 characters containing a letter, so digits
    // are optional. "ab123" and "abcde" pass, while "12345" fails.
    val regex = "^(?=.*[a-zA-Z].*).{5,20}\$|(?=.*[a-zA-Z].*)(?=.*[0-9].*).{5,20}\$"
    val pattern = Pattern.compile(regex)
    return pattern.matcher(this).matches()
}

fun String.checkInputAnswer(): String {
    // Keeps ASCII letters, digits, CJK ideographs in U+4E00 to U+9FA5 and punctuation, and drops
    // every other character. "a b!" becomes "ab!".
    val regex = "[a-zA-Z0-9\\u4E00-\\u9FA5\\p{P}]*"
    val pattern = Pattern.compile(regex)
    val matcher = pattern.matcher(this)
    var result = ""
    while (matcher.find()) {
        result += matcher.group(0)
    }
    return result
}

fun String.checkEmail(): Boolean {
    val regex = ".+@.+\\.[a-z]+"
    val pattern = Pattern.compile(regex)
    return pattern.matcher(this).matches()
}

fun String.ClipData() {
    val clipboard = UIUtil.getContext().getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
    // Replaces the primary clip with the receiver under the label "text", then confirms with a
    // toast.
    val clip = ClipData.newPlainText("text", this)
    clipboard.setPrimaryClip(clip)
    ToastUtils.showShort(R.string.clip_data)
}
