/*
 * Turns raw message text containing tagged mention tokens into display text. The source first
 * passes through BcEmojiSpannableString with clicks turned off, so its mention tags survive, and
 * the overridden append then rewrites each token in place according to its ac code. While
 * rewriting, it records in hadAtMine whether the current user or everyone was mentioned. At the
 * end it prepends from_name and, when atMine is set, a colored at-me label.
 */
package com.eldatro.imsdk.emoji

import app.chat.manager.AccountManager

import android.content.Context
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextUtils
import android.text.style.ForegroundColorSpan

import com.eldatro.imsdk.R
import com.eldatro.imsdk.client.LMClient
import com.eldatro.imsdk.util.LMLogUtils

import java.util.regex.Pattern

/**
 * @description 此类是at人时显示转义类
 *
 * ac 表示类型
 * 0:表示正常状态
 * 1:表示不可用
 * 2:表示at某人
 *
 * uid 表示用户id
 *
 * nickname 表示用户名
 *
 * <!%三个字符定义为at字符串开头
 * %!>三个字符定义为at字符串结尾
 */
class AtPersonSpannableString(var context: Context = LMClient.getContext(), source: CharSequence = "", private val atMine: Boolean = false, val from_name: String = "")
    : SpannableStringBuilder() {


    /**
     * Matches one whole token. The lazy nickname group stops at the first closing tag, so two
     * tokens in one string match separately.
     */
    private val regexStr = "<!%ac=1000[0-2],uid=[A-z0-9]+,nickname=([\\s\\S]*?)%!>"
    private val personPattern: Pattern = Pattern.compile(regexStr)
    private val ACTION_REGEX = "ac="
    private val UID_REGEX = ",uid="
    private val NAME_REGEX = ",nickname="
    var hadAtMine = false
    private var userID = ""

    /**
     * userID must be set before the append below, because the token loop compares each uid against
     * it.
     */
    init {
        userID = AccountManager.getUid()
        append(BcEmojiSpannableString(source, is_click = false))

    }


    /**
     * Token positions come from sequence, so they line up with the builder only when it was empty
     * before this call, as it is in init.
     */
    override fun append(sequence: CharSequence?): SpannableStringBuilder {
        val spannableStringBuilder = super.append(sequence)
        if (spannableStringBuilder.isNullOrEmpty()) {
            return spannableStringBuilder
        }

        val matcher = personPattern.matcher(sequence)

        var offset = 0

        while (matcher.find()) {
            val find = matcher.group()
            val start = matcher.start()
            val end = matcher.end()
            LMLogUtils.d(AtPersonType.TAG, "find=$find    start=$start, end=$end")

            val actionStart = find.indexOf(ACTION_REGEX)
            val uidStart = find.indexOf(UID_REGEX)
            val nicknameStart = find.indexOf(NAME_REGEX)
            val uid = find.substring(uidStart + UID_REGEX.length, nicknameStart)
            // Drops the three-character closing tag, leaving only the nickname.
            val name = find.substring(nicknameStart + NAME_REGEX.length, find.length - 3)
            val action = find.substring(actionStart + ACTION_REGEX.length, uidStart)

            var replace = ""
            when (action) {
                AtPersonType.AT_PERSON -> {
                    // The literal uid all counts as mentioning the current user.
                    if (userID == uid || uid == "all") {
                        hadAtMine = true
                    }

                    replace = "@$name"
                    spannableStringBuilder.replace(start - offset, end - offset, replace)
                }

                AtPersonType.NORMAL_PERSON -> {

                    if (userID == uid) {
                        // A normal token that names the current user shows the localized you
                        // string instead of the nickname.
                        replace = context.resources.getString(R.string.you)
                        spannableStringBuilder.replace(start - offset, end - offset, replace)
                    } else {
                        replace = name
                        spannableStringBuilder.replace(start - offset, end - offset, replace)
                    }
                }
                AtPersonType.UN_INVALID -> {
                    replace = context.resources.getString(R.string.person_send_message_failed)

                    spannableStringBuilder.replace(start - offset, end - offset, replace)

                    setSpan(Clickable(AtClickListener(uid, name)), start - offset, start - offset + replace.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)

                }
                else -> {

                    spannableStringBuilder.replace(start - offset, end - offset, name)
                }
            }

            // Later match positions still refer to sequence, so each shift is added up. For
            // example, <!%ac=10002,uid=u1,nickname=Bob%!> (34 chars) replaced by @Bob (4 chars)
            // grows offset by 30.
            offset += (find.length - replace.length)
            LMLogUtils.d(AtPersonType.TAG, "find=$find,   offset= $offset")

            LMLogUtils.d(AtPersonType.TAG, "action=$action, uid=$uid name=$name, builder= $spannableStringBuilder")

        }

        if (!TextUtils.isEmpty(from_name)) {
            spannableStringBuilder.insert(0, from_name)
        }
        if (atMine) {
            val atMeText = context.resources.getString(R.string.person_at_me)
            // This is inserted after from_name, so the label ends up first, then the sender name,
            // then the body. The color span covers only the label.
            spannableStringBuilder.insert(0, atMeText)
            spannableStringBuilder.setSpan(ForegroundColorSpan(context.resources.getColor(R.color.color_draft)), 0, atMeText.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
        }

        return spannableStringBuilder


    }

}
