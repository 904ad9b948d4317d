/*
 * Singleton no-argument function that builds a new BusinessDetailCommentListAdapter on every call,
 * so callers never share an adapter.
 */
package com.zennorel.panasia.ui.city.activity

import com.zennorel.panasia.ui.city.adapter.BusinessDetailCommentListAdapter

internal object BusinessDetailListAdapterFactory : () -> BusinessDetailCommentListAdapter {

    override fun invoke() = createListAdapter()

    private fun createListAdapter(): BusinessDetailCommentListAdapter = BusinessDetailCommentListAdapter()
}
