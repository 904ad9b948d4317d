/*
 * Colours an @-mention blue and keeps the mentioned user, plus a string that is returned as its
 * bound data.
 */
package com.eldatro.imsdk.emoji.span

import android.graphics.Color
import android.text.style.ForegroundColorSpan
import com.eldatro.imsdk.bean.LMDataBindingSpan
import com.eldatro.imsdk.bean.LMUserBean

/**
 * 高亮显示的@用户
 */
open class LMPersonSpan(private val spanned: String, val user: LMUserBean) :
    ForegroundColorSpan(Color.parseColor("#1786F9")), LMDataBindingSpan<String> {
    /**
     * Returns the constructor string, not the user.
     */
    override fun bindingData(): String {
        return spanned
    }
}
