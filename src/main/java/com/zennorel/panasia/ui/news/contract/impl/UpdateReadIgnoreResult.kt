/*
 * Success callback that ignores the Unit it receives and does nothing.
 */
package com.zennorel.panasia.ui.news.contract.impl

object UpdateReadIgnoreResult : (Unit) -> Unit {
    override fun invoke(unit: Unit) {
    }
}
