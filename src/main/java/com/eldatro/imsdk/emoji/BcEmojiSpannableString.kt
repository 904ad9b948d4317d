/*
 * Builds display text for a chat message. On construction it colors the first URL it finds and,
 * when is_click is set, rewrites each mention token into @name or the localized you label with a
 * colored clickable span. Positions are taken from the unmodified source, so an offset tracks how
 * far earlier replacements have shifted the text. MY_UID must be set beforehand for self-mentions
 * to be recognized.
 */
package com.eldatro.imsdk.emoji

import android.graphics.Color
import android.text.Selection
import android.text.Spannable
import android.text.Spanned
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View
import android.widget.TextView

import com.eldatro.imsdk.R
import com.eldatro.imsdk.client.LMClient
import com.eldatro.imsdk.util.LMLogUtils

import java.util.regex.Pattern

/**
 * 统一执行表情和url链接
 */
class BcEmojiSpannableString : BaseSpannableString {

    val source: CharSequence
    val is_click: Boolean
    val click_color: String

    /**
     * 当点击的时候需要加载点击事件
     */
    constructor(source: CharSequence, is_click: Boolean = true, withListener: Boolean = true,
                click_color: String = "#325380", atPrefix: Boolean = true) : super(source) {
        this.source = source
        this.is_click = is_click
        this.click_color = click_color
        // Any exception during matching or span setup is caught below and logged, and any spans
        // already applied are kept.
        try {
            val matcher = urlPattern.matcher(source)
            if (matcher.find()) {
                val url = matcher.group()
                // Only the first URL match gets a span.
                setSpan(UrlClickable(url, click_color), matcher.start(), matcher.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                matcher.find()
            }
            val matcherEmoji = emojiPattern.matcher(source)
            while (matcherEmoji.find()) {
                val temp = matcherEmoji.group()
            }
            // When is_click is false the raw tokens stay in the text, which
            // AtPersonSpannableString relies on so it can parse them itself.
            if (is_click) {
                /*person*/
                val matcher = personPattern.matcher(source)
                var offset = 0
                while (matcher.find()) {
                    val find = matcher.group()
                    val start = matcher.start()
                    val end = matcher.end()
                    val actionStart = find.indexOf("ac=")
                    val uidStart = find.indexOf(",uid=")
                    val nicknameStart = find.indexOf(",nickname=")

                    // The literal lengths 3, 5 and 10 equal those of ac=, ,uid= and ,nickname=.
                    // The trailing 3 removes the closing %!>.
                    val action = find.substring(actionStart + 3, uidStart)
                    val uid = find.substring(uidStart + 5, nicknameStart)
                    val name = find.substring(nicknameStart + 10, find.length - 3)
                    val replace: String
                    // Only a NORMAL_PERSON token for the current user shows the you label. Every
                    // other case, including UN_INVALID, shows the nickname.
                    if (uid == MY_UID && action == NORMAL_PERSON) {
                        replace = StringBuilder().append(LMClient.getResource().getString(R.string.you)).append(" ").toString()
                    } else {
                        replace = if (atPrefix) "@$name " else "$name "
                    }

                    this.replace(start - offset, end - offset, replace)
                    // UN_INVALID tokens get PersonAddListener and all others get
                    // PersonClickListener. With withListener false the span is still colored, but
                    // clicks do nothing.
                    setSpan(Clickable(if (action == UN_INVALID)
                        if (withListener) PersonAddListener(uid, name) else null
                    else
                        if (withListener) PersonClickListener(uid, name) else null, click_color),
                            start - offset,
                            start - offset + replace.length,
                            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)

                    // For example, a 34-character token replaced by @Bob plus a space (5 chars)
                    // shifts later positions left by 29.
                    offset += find.length - replace.length

                }
            }
        } catch (e: Exception) {
            LMLogUtils.d("spanlog", "匹配表情出错" + e.localizedMessage)
        }
    }

    /**
     * Span that forwards clicks to an optional listener and draws its text in click_color with no
     * underline.
     */
    class Clickable : ClickableSpan, View.OnClickListener {
        val mListener: View.OnClickListener?
        val click_color: String

        constructor(l: View.OnClickListener?, click_color: String) {
            mListener = l
            this.click_color = click_color
        }

        override fun onClick(widget: View) {


            if (mListener != null) {
                mListener!!.onClick(widget)
            }
        }

        override fun updateDrawState(ds: TextPaint) {
            super.updateDrawState(ds)
            ds.isUnderlineText = false//下划线
            // Color.parseColor throws IllegalArgumentException on a string it cannot parse, so
            // click_color must be a valid color string.
            ds.color = Color.parseColor(click_color)

        }
    }

    /**
     * Clears the selection on click. The view must be a TextView with Spannable text, or the casts
     * throw.
     */
    class PersonClickListener(val userID: String, val userName: String)
        : View.OnClickListener {
        override fun onClick(v: View) {
            val spanned = (v as TextView).text as Spannable
            Selection.removeSelection(spanned)
        }

    }

    class PersonAddListener(val userID: String, val userName: String)
        : View.OnClickListener {
        override fun onClick(v: View) {
            val spanned = (v as TextView).text as Spannable
            Selection.removeSelection(spanned)
        }
    }


    class UrlClickable(val url: String, val click_color: String) : ClickableSpan() {
        override fun onClick(widget: View) {
        }

        override fun updateDrawState(ds: TextPaint) {
            super.updateDrawState(ds)
            ds.isUnderlineText = false//下划线
            ds.color = Color.parseColor(click_color)
        }
    }

    companion object {
        /**
         * at 文字相关常量
         */
        const val NORMAL_PERSON = "10000"
        const val UN_INVALID = "10001"
        const val AT_PERSON = "10002"
        const val ACTION_REGEX = "ac="
        const val UID_REGEX = ",uid="
        const val NAME_REGEX = ",nickname="
        /**
         * Set from outside before spans are built. It is compared with each token's uid to decide
         * whether to show the you label.
         */
        var MY_UID = ""

        /**
         * Captures the ac code, the uid and the nickname. The lazy nickname group ends at the
         * first %!>.
         */
        const val regexStr = "<!%ac=(\\d*),uid=(\\w*),nickname=([\\s\\S]*?)%!>"
        val personPattern = Pattern.compile(regexStr)

        const val urlStr = "^((https?|ftp|file)://)[-a-zA-Z0-9+&@#/%?=~_|!:,.;]*[-a-zA-Z0-9+&@#/%=~_|]"
        /**
         * Replaced by the companion init below, so constructors always match with the pattern
         * built there.
         */
        var urlPattern = Pattern.compile(urlStr, Pattern.CASE_INSENSITIVE)
        val emojiPattern = Pattern.compile("\\[[^\\]]+\\]", Pattern.CASE_INSENSITIVE)
        val topLevelDomains = arrayOf("top", "com.cn", "com", "net", "cn", "cc", "gov", "cn", "hk")

        /**
         * Joins the domains into an alternation. The loop yields (top|com.cn|...|hk|, and deleting
         * the last character removes the trailing bar before ) is appended.
         */
        init {
            val builder = StringBuilder()
            builder.append("(")
            for (topLevelDomain in topLevelDomains) {
                builder.append(topLevelDomain)
                builder.append("|")
            }
            builder.deleteCharAt(builder.length - 1)
            // Matches an optional scheme, then a dotted IPv4 address or a host ending in a listed
            // domain with an optional port, then a slash path or a run of characters outside
            // ideographs, whitespace and the path set.
            val urlStr2 = ("((https?|s?ftp|irc[6s]?|git|afp|telnet|smb)://)?"//协议
                    + "((\\d{1,3}\\.\\d{1,3}\\.\\d{1,3}\\.\\d{1,3})"//ip
                    + "|(" + "(www\\.|[a-zA-Z\\.\\-]+\\.)?[a-zA-Z0-9\\-]+\\." + builder.append(")".toString()) + "(:[0-9]{1,5})?)"
                    + ")"
                    + "((/[a-zA-Z0-9\\./,;\\?'\\+&%\\$#=~_\\-]*)|([^\\u4e00-\\u9fa5\\s0-9a-zA-Z\\./,;\\?'\\+&%\\$#=~_\\-]*))")
            urlPattern = Pattern.compile(urlStr2, Pattern.CASE_INSENSITIVE)
        }

    }

}
