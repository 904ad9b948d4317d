/*
 * Success callback that ignores its Unit value and does nothing.
 */
package com.zennorel.panasia.ui.news.contract.impl

object UninterestIgnoreResult : (Unit) -> Unit {
    override fun invoke(unit: Unit) {
    }
}
