/*
 * String extension helpers with no shared state: reading an asset file into one string, regex
 * digit checks, copying to the clipboard, stripping spaces and newlines, building SpannableStrings
 * that color keyword hits, and opening a URI through an ACTION_VIEW intent. The keyword overloads
 * lowercase both text and keyword with the default locale and quote the keyword, so matching
 * ignores case and treats regex characters literally.
 */
package com.zennorel.panasia.ext

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.text.Html
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan

import com.zennorel.core.util.UIUtil

import java.io.BufferedReader
import java.io.IOException
import java.io.InputStreamReader
import java.util.Locale
import java.util.regex.Matcher
import java.util.regex.Pattern

fun String.getAssetsToString(context: Context): String {
    val stringBuilder = StringBuilder()
    try {
        val bufferedReader = BufferedReader(
            InputStreamReader(
                context.assets.open(this)
            )
        )
        // readLine drops line terminators and nothing is appended in their place, so an asset
        // holding "a\nb" comes back as "ab".
        var line: String?
        while (bufferedReader.readLine().also { line = it } != null) {
            stringBuilder.append(line)
        }
        bufferedReader.close()
    } catch (e: IOException) {
        e.printStackTrace()
    }
    return stringBuilder.toString()
}

fun String.isNumeric(): Boolean {
    // The star lets the empty string match, so "".isNumeric() is true, "0123" is true and "12a" is
    // false.
    val pattern = Pattern.compile("[0-9]*")
    val isNum = pattern.matcher(this)
    return isNum.matches()
}

fun String.isWholeNumeric(): Boolean {
    // The optional minus and the star make "", "-" and "-12" all match, while "1-2" does not.
    return Pattern.compile("-?[0-9]*").matcher(this).matches()
}

fun String.ClipData() {
    val cmb = UIUtil.getContext().getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
    // Replaces the current primary clip with the receiver as plain text under the label "text".
    cmb.setPrimaryClip(ClipData.newPlainText("text", this))
}

/**
 *  去除空格和回车
 */
fun String.replaceTrim(): String {
    return replace(" ", "").replace("\n", "")
}

fun String.getSearchHighLightSpan(keyword: String, color: Int = android.R.color.holo_red_light.getColor())
        : SpannableString {
    val ss: SpannableString = SpannableString(this)
    // Quoting makes a keyword such as "c++" match literally, and match offsets found in the
    // lowercased copy are applied to the original text.
    val p: Pattern = Pattern.compile(Pattern.quote(keyword.lowercase(Locale.getDefault())))
    val m: Matcher = p.matcher(lowercase(Locale.getDefault()))
    while (m.find()) {
        val start: Int = m.start()
        val end: Int = m.end()
        ss.setSpan(
            ForegroundColorSpan(color),
            start,
            end,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
    }
    return ss
}

fun String.getSearchHighLightSpan(keyWords: List<String>?, color: Int = android.R.color.holo_red_light.getColor())
        : SpannableString {
    val ss: SpannableString = SpannableString(this)
    // A null list returns an uncolored copy of the receiver.
    if (keyWords == null) {
        return ss
    }
    // Each keyword is searched on its own over the whole text, so overlapping hits from different
    // keywords each get their own span.
    for (keyWord in keyWords) {
        val p: Pattern = Pattern.compile(Pattern.quote(keyWord.lowercase(Locale.getDefault())))
        val m: Matcher = p.matcher(lowercase(Locale.getDefault()))
        while (m.find()) {
            val start: Int = m.start()
            val end: Int = m.end()
            ss.setSpan(
                ForegroundColorSpan(color),
                start,
                end,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }
    }
    return ss
}

fun String.getSearchHighLightSpan(color: Int = android.R.color.holo_red_light.getColor()): SpannableString {
    // Turns server-marked <em> hits into a fixed-color font tag before Html.fromHtml parses the
    // rest as HTML; "a <em>b</em>" renders as "a b" with b colored.
    val html = replace("<em>", "<font color='#4c73ae'>").replace("</em>", "</font>")
    val ss = SpannableString(Html.fromHtml(html))
    return ss
}

fun String.openWebBrowser(context: Context) {
    // Parses the receiver as a URI and hands it to whichever app handles ACTION_VIEW for it.
    val uri: Uri = Uri.parse(this)
    val intent = Intent()
    intent.action = Intent.ACTION_VIEW
    intent.data = uri
    context.startActivity(intent)
}
