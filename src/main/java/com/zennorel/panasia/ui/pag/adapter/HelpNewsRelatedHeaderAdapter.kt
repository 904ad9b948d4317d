/*
 * Supplies one header row for the related help news section, inflating a fixed layout inside a
 * SingleLayoutHelper with an item count of 1.
 */
package com.zennorel.panasia.ui.pag.adapter

import android.content.Context
import com.alibaba.android.vlayout.layout.SingleLayoutHelper
import com.zennorel.panasia.R
import com.zennorel.panasia.common.adapter.SimpleVLayoutAdapter

class HelpNewsRelatedHeaderAdapter(mContext: Context) :
    SimpleVLayoutAdapter(mContext, 1, SingleLayoutHelper()) {
    override fun getLayoutResId(): Int {
        return R.layout.adapter_news_help_related_header_layout
    }
}
