/*
 * Builds styled text from source in one pass during construction: a link at the start becomes a
 * UrlClickable, each bracketed token with a known EmojiIcon becomes an inline image, and, when
 * person tags are enabled, each <!%ac=…,uid=…,name=…%!> tag is replaced by a display name wrapped
 * in a colored Clickable. All matchers scan the unchanged source, so positions in the edited text
 * are corrected by a running shrink count. Clicks are sent out as UrlClickEvent, PersonClickEvent
 * or PersonAddEvent posts. The static currentUserId must be set before construction for self
 * mentions to show as the R.string.you text.
 */
package com.zennorel.business.emoji.span

import android.content.Context
import android.graphics.Color
import android.text.Selection
import android.text.Spannable
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.text.style.ImageSpan
import android.view.View
import android.widget.TextView
import com.zennorel.business.R
import com.zennorel.business.emoji.model.EmojiIcon
import com.zennorel.core.AwesomeQlyApplication
import com.zennorel.core.ext.getStringRes
import com.zennorel.core.ext.scaleToPxInt
import com.blankj.utilcode.util.LogUtils
import java.util.regex.Pattern

class EmojiSpannableString constructor(
    context: Context,
    val source: CharSequence,
    val isPersonTagsEnabled: Boolean = true,
    withListeners: Boolean = true,
    val click_color: String = "#325380",
    val isAtPrefixEnabled: Boolean = true,
    val isSpaceAfterEnabled: Boolean = true
) : BaseSpannableString(source) {
    /**
     * Posts the matched link text through UrlClickEvent and keeps ClickableSpan's default link
     * drawing.
     */
    class UrlClickable constructor(private val url: String) : ClickableSpan(), View.OnClickListener {

        override fun onClick(widget: View) {
            UrlClickEvent.post(url)
        }


    }

    /**
     * Draws its range in click_color with no underline; with a null listener the text is still
     * styled, but clicks do nothing.
     */
    class Clickable(private val listener: View.OnClickListener?, val click_color: String) :
        ClickableSpan(), View.OnClickListener {
        override fun onClick(widget: View) {//点击人,点击指定事情，跳转页面等自己定
            listener?.onClick(widget)
        }

        override fun updateDrawState(ds: TextPaint) {//重写此处，去除 下划线
            super.updateDrawState(ds)
            ds.isUnderlineText = false
            // Color.parseColor throws IllegalArgumentException for a malformed string, so
            // click_color must be a valid color.
            ds.color = Color.parseColor(click_color)
        }
    }

    /**
     * Posts the user id and name, then clears the selection left by tapping the span; the view
     * must be a TextView whose text is Spannable, or the casts throw.
     */
    class PersonClickListener(private val userID: String, private val userName: String) :
        View.OnClickListener {//点击人,点击指定事情，跳转页面等自己定
        override fun onClick(v: View) {
            PersonClickEvent.post(userID, userName)
            //点击时 ，去除SPAN造成的选中效果
            val string = (v as TextView).text
            Selection.removeSelection(string as Spannable)
        }
    }

    /**
     * Same as PersonClickListener but posts PersonAddEvent; it is attached to tags whose code is
     * addTypeCode.
     */
    class PersonAddListener(private val userID: String, private val userName: String) :
        View.OnClickListener {//点击人,点击指定事情，跳转页面等自己定
        override fun onClick(v: View) {
            PersonAddEvent.post(userID, userName)
            //点击时 ，去除SPAN造成的选中效果
            val string = (v as TextView).text
            Selection.removeSelection(string as Spannable)
        }
    }

    init {
        // 匹配链接进行添加Clickable
        kotlin.run {
            try {
                // urlRegex begins with ^ and no MULTILINE flag is set, so only a link at the very
                // start of source can match, giving at most one UrlClickable.
                val rs = urlPattern.matcher(source)
                while (rs.find()) {
                    val group = rs.group()
                    this.setSpan(
                        UrlClickable(group),
                        rs.start(), rs.end(),
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                }


                // 匹配表情
                val bracketmatcher = bracketPattern.matcher(source)
                while (bracketmatcher.find()) {
                    val group = bracketmatcher.group()
                    // Bracketed tokens with no known icon are left as plain text.
                    val emojiIcon = EmojiIcon.findIcon(group)
                    if (emojiIcon != null) {
                        val start = bracketmatcher.start()
                        val end = bracketmatcher.end()
                        val drawable = EmojiIcon.loadDrawable(
                            AwesomeQlyApplication.instance,
                            emojiIcon.file
                        )
                        // Keeps the image's aspect ratio at a fixed height: a 64×48 drawable with
                        // imageHeight 60 gets bounds 80×60.
                        val ratio = drawable.intrinsicWidth * 1.0 / drawable.intrinsicHeight
                        val imageHeight = 20.scaleToPxInt()
                        drawable.setBounds(0, 0, (ratio * imageHeight).toInt(), imageHeight)
                        val imageSpan = ImageSpan(drawable)
                        this.setSpan(imageSpan, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                    }
                }
                if (!isPersonTagsEnabled) {
                    // With person tags off, raw tags stay in the text unchanged.
                    return@run
                }
                // 匹配人员点击
                val emojiTagMatcher = emojiTagPattern.matcher(source)
                // Matcher positions refer to the original source, but each replace shortens the
                // text, so nAdjust holds the total shrink so far and is subtracted from later
                // positions.
                var nAdjust = 0
                while (emojiTagMatcher.find()) {
                    val emojiTag = emojiTagMatcher.group()
                    val start = emojiTagMatcher.start()
                    val end = emojiTagMatcher.end()

                    var emojiContent : String
                    val acIndex = emojiTag.indexOf(acKey)
                    val uidIndex = emojiTag.indexOf(uidKey)
                    val nameIndex = emojiTag.indexOf(nameKey)
                    // Each field is cut between its key and the next one; the name stops 3
                    // characters before the end to drop the closing %!>.
                    val emojiTypeCode = emojiTag.substring(acIndex + acKey.length, uidIndex)
                    val emojiUserId = emojiTag.substring(uidIndex + uidKey.length, nameIndex)
                    val emojiUserName = emojiTag.substring(nameIndex + nameKey.length, emojiTag.length - 3)
                    var isSelf = false
                    // Only a selfTypeCode tag whose uid equals currentUserId renders as the you
                    // text; every other tag shows the name plus a trailing space, prefixed with @
                    // when isAtPrefixEnabled.
                    emojiContent = if (emojiUserId == currentUserId && emojiTypeCode == selfTypeCode) {
                        // 表示@自己
                       isSelf = true
                        getStringRes(R.string.you, context) + if (isSpaceAfterEnabled) " " else ""
                    } else {
                        if (isAtPrefixEnabled) "@$emojiUserName " else "$emojiUserName "
                    }


                    this.replace(
                        start - nAdjust,
                        end - nAdjust,
                        emojiContent
                    )
                    // A self mention gets no clickable span when isSpaceAfterEnabled is false.
                    if (!isSelf || isSpaceAfterEnabled) {
                        if (emojiTypeCode == addTypeCode) {

                            val listener: View.OnClickListener? =
                                if (withListeners) PersonAddListener(
                                    emojiUserId,
                                    emojiUserName
                                ) else null
                            this.setSpan(
                                Clickable(
                                    listener,
                                    click_color
                                ), start - nAdjust, (start - nAdjust + emojiContent.length),
                                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                            )
                        } else {

                            val listener: View.OnClickListener? =
                                if (withListeners) PersonClickListener(
                                    emojiUserId,
                                    emojiUserName
                                ) else null
                            this.setSpan(
                                Clickable(
                                    listener,
                                    click_color
                                ), start - nAdjust, (start - nAdjust + emojiContent.length),
                                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                            )
                        }
                    }
                    // Example: <!%ac=10002,uid=7,name=Bo%!> is 28 characters and becomes "@Bo "
                    // (4), so nAdjust grows by 24 and a later tag found at 40 is written at 16.
                    nAdjust += (emojiTag.length - emojiContent.length)
                }

            } catch (e: Exception) {
                // Any failure stops the remaining matching; the spans and replacements already
                // made are kept, and the error is only logged.
                LogUtils.d("emoji_span", "匹配表情出错" + e.localizedMessage)
            }
        }
    }

    companion object {
        /**
         * Process-wide value compared with each tag's uid to detect self mentions; it is read at
         * construction, so later changes do not affect text already built.
         */
        var currentUserId = ""

        const val selfTypeCode = "10000"//当前人
        const val addTypeCode = "10001"//未加入
        const val personTypeCode = "10002"//一般用户
        const val acKey = "ac="
        const val uidKey = ",uid="
        const val nameKey = ",name="

        /**
         * Group 3 is lazy, so a name runs only up to the first %!>; ac takes digits and uid takes
         * word characters.
         */
        const val emojiTagRegex = "<!%$acKey(\\d*)$uidKey(\\w*)$nameKey([\\s\\S]*?)%!>"

        val emojiTagPattern = Pattern.compile(emojiTagRegex)

        /**
         * 判断是否是 url(以http、https、ftp....开始)
         */
        const val urlRegex =
            "^(https?|ftp|file)://[-a-zA-Z0-9+&@#/%?=~_|!:,.;]*[-a-zA-Z0-9+&@#/%=~_|]"
        val urlPattern = Pattern.compile(
            urlRegex,
            Pattern.CASE_INSENSITIVE
        )

        /**
         * 匹配表情标记，如 [xxx]
         */
        val bracketPattern = Pattern.compile(
            "\\[[^\\]]+\\]",
            Pattern.CASE_INSENSITIVE
        )
    }
}
