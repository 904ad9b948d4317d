/*
 * Singleton factory that returns a fresh BusinessTagAdapter on each invocation rather than a
 * shared one.
 */
package com.zennorel.panasia.ui.city.activity

import com.zennorel.panasia.ui.city.adapter.BusinessTagAdapter

internal object BusinessDetailTagAdapterFactory : () -> BusinessTagAdapter {

    override fun invoke(): BusinessTagAdapter = createTagAdapter()

    private fun createTagAdapter(): BusinessTagAdapter = BusinessTagAdapter()
}
