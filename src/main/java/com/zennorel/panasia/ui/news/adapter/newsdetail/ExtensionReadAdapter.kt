/*
 * Supplies one fixed row, the extension-read layout, to a vlayout list through a
 * SingleLayoutHelper with a count of one.
 */
package com.zennorel.panasia.ui.news.adapter.newsdetail

import android.content.Context
import com.alibaba.android.vlayout.layout.SingleLayoutHelper
import com.zennorel.panasia.R
import com.zennorel.panasia.common.adapter.SimpleVLayoutAdapter

class ExtensionReadAdapter(mContext: Context): SimpleVLayoutAdapter(mContext, 1, SingleLayoutHelper()){
    override fun getLayoutResId(): Int = R.layout.view_item_extension_read


}
