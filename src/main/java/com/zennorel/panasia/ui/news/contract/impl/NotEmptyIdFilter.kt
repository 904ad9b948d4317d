/*
 * Passes only strings that are non-null and non-empty, as TextUtils.isEmpty judges.
 */
package com.zennorel.panasia.ui.news.contract.impl

import android.text.TextUtils

import io.reactivex.functions.Predicate

object NotEmptyIdFilter : Predicate<String> {
    override fun test(it: String): Boolean {
        return TextUtils.isEmpty(it).not()
    }
}
