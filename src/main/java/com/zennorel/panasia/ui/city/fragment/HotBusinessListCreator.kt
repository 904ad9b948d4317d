/*
 * Zero-argument factory whose every invoke returns a new HotBusinessListAdapter, so callers never
 * share one instance.
 */
package com.zennorel.panasia.ui.city.fragment

import com.zennorel.panasia.ui.city.adapter.HotBusinessListAdapter

private object HotBusinessListCreator : () -> HotBusinessListAdapter {
    override operator fun invoke(): HotBusinessListAdapter = createAdapter()

    private fun createAdapter(): HotBusinessListAdapter {
        return HotBusinessListAdapter()
    }

}
