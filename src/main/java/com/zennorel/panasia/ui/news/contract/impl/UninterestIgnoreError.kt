/*
 * Error callback that does nothing, so these failures are dropped.
 */
package com.zennorel.panasia.ui.news.contract.impl

import com.zennorel.core.error.ApiException

object UninterestIgnoreError : (ApiException) -> Unit {
    override fun invoke(it: ApiException) {
    }
}
