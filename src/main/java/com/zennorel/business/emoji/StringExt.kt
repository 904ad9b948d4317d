/*
 * Checks whether a string is exactly one emoji: either a single character outside the Basic
 * Multilingual Plane, or one bracketed tag that EmojiIcon.findIcon recognises.
 */
package com.zennorel.business.emoji

import com.zennorel.business.emoji.model.EmojiIcon
import com.zennorel.business.emoji.span.EmojiSpannableString
import java.io.IOException
import java.util.regex.Pattern
import javax.xml.parsers.ParserConfigurationException
import org.xml.sax.SAXException

@Throws(IOException::class, ParserConfigurationException::class, SAXException::class)
fun String.isInputEmoji(): Boolean {
    // 01.基础的emoji判断规则
    val patternBase = Pattern.compile("[^\\u0000-\\uFFFF]")
    val matcherBase = patternBase.matcher(this)

    // If any supplementary character is present, the result is decided here and the bracket check
    // is skipped.
    if (matcherBase.find()){
        return matcherBase.group() == this
    }


    // 02、自定义表情的判断
    val matcher2 = EmojiSpannableString.bracketPattern.matcher(this)
    if (matcher2.find()){
        val emojiStr = matcher2.group()
        val isRawIcon = EmojiIcon.findIcon(emojiStr) != null
        // Equal length means the match covers the whole string.
        return isRawIcon && emojiStr.length == this.length
    }

    return false
}
