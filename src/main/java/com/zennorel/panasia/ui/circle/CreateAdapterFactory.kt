/*
 * A no-argument function object whose every call returns a new CircleCreateGridAdapter.
 */
package com.zennorel.panasia.ui.circle

import com.zennorel.panasia.ui.circle.adapter.CircleCreateGridAdapter

internal object CreateAdapterFactory : () -> CircleCreateGridAdapter {
    override fun invoke() = createAdapter()

    private fun createAdapter() = CircleCreateGridAdapter()
}
