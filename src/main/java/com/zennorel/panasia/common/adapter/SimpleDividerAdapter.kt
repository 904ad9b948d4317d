/*
 * A one-row adapter that inflates the plain divider layout and binds it with the base
 * match-parent, wrap-content params, taking its view type from an integer resource.
 */
package com.zennorel.panasia.common.adapter

import android.content.Context
import com.alibaba.android.vlayout.layout.LinearLayoutHelper
import com.zennorel.panasia.R

class SimpleDividerAdapter(val context: Context) : SimpleVLayoutAdapter(
    context, 1,
    LinearLayoutHelper()
) {
    override fun getItemViewType(position: Int): Int {
        return context.resources.getInteger(R.integer.city_channel_holder_view_type1)
    }

    override fun getLayoutResId(): Int {
        return R.layout.adapter_simple_divider_layout
    }
}
