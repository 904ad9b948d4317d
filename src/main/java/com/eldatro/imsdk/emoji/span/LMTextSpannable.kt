/*
 * Builds a spannable from a message by turning each mention marker of the form
 * <!%ac=digits,uid=word,name=text%!> into the name plus a space. That text is made clickable, so a
 * tap reports the chat id and person to every registered message event listener. The constructor
 * scans the original source with personPattern while it edits the builder, so the offset kb shifts
 * each match position into the shorter text. Any exception stops the scan and is only logged,
 * leaving the markers replaced so far in place.
 */
package com.eldatro.imsdk.emoji.span

import android.graphics.Color
import android.text.Selection
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View
import android.widget.TextView
import com.eldatro.imsdk.bean.LMPersonBean
import com.eldatro.imsdk.client.LMClient
import com.eldatro.imsdk.util.LMLogUtils
import java.util.regex.Matcher
import java.util.regex.Pattern

/**
 * 用于显示  内容，符号
 */
class LMTextSpannable(chat_id: String, source: CharSequence) : SpannableStringBuilder(source) {
    companion object {
        const val ACTION_REGEX = "ac="
        const val UID_REGEX = ",uid="
        const val NAME_REGEX = ",name="
        const val click_color = "#325380"
        /**
         * The lazy name group stops at the first %!>, so markers that follow one another are
         * matched separately.
         */
        const val regexStr = "<!%${ACTION_REGEX}(\\d*)${UID_REGEX}(\\w*)${NAME_REGEX}([\\s\\S]*?)%!>"
        val personPattern = Pattern.compile(regexStr)
    }

    init {
        try {
            val msp: Matcher = personPattern.matcher(source)
            var kb = 0
            while (msp.find()) {
                val personSpanned = msp.group()
                val start = msp.start()
                val end = msp.end()


                // The uid lies between ,uid= and the first ,name=. Because the uid group matches
                // only word characters, that first ,name= is the marker's own.
                val uid =
                    personSpanned.substring(
                        personSpanned.indexOf(UID_REGEX) + UID_REGEX.length,
                        personSpanned.indexOf(NAME_REGEX)
                    )
                // Drops the three trailing characters %!>.
                val name = personSpanned.substring(
                    personSpanned.indexOf(NAME_REGEX) + NAME_REGEX.length,
                    personSpanned.length - 3
                )
                val nameSpanned = "$name "
                // Example: a 30-character marker replaced by "Anna " (5 characters) makes kb 25,
                // so a later match at source index 40 is edited at index 15.
                val s = start - kb
                replace(s, end - kb, nameSpanned)
                setSpan(
                    Clickable(
                        PersonClickListener(
                            chat_id, LMPersonBean(uid, name)
                        ), click_color
                    ), s, s + nameSpanned.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                val beReplacedLength = personSpanned.length - nameSpanned.length;
                kb += beReplacedLength


            }
        } catch (e: Exception) {
            LMLogUtils.d("LMSDK", "匹配表情出错${e.localizedMessage}")
        }
    }

    class Clickable(private val mListener: View.OnClickListener?, val click_color: String) :
        ClickableSpan(), View.OnClickListener {
        override fun onClick(widget: View) {
            mListener?.onClick(widget)
        }

        override fun updateDrawState(ds: TextPaint) {
            /*不加下划线*/
            super.updateDrawState(ds)
            ds.isUnderlineText = false
            ds.color = Color.parseColor(click_color)
        }
    }

    class PersonClickListener(val chat_id: String, val person: LMPersonBean) :
        View.OnClickListener {
        override fun onClick(v: View) {
            val view = v as TextView
            //回调
            LMClient.getMessageEventListener()?.forEach {
                it.onPersonClick(chat_id, person)
            }
            Selection.removeSelection(view.getText() as Spannable)
        }
    }

}
