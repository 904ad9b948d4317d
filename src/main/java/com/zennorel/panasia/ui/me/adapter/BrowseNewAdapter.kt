/*
 * Specializes BaseNewsListAdapter for a browse list whose rows use video style and whose ads
 * cannot be closed.
 */
package com.zennorel.panasia.ui.me.adapter

import com.zennorel.panasia.ui.circle.model.NewsListBean
import com.zennorel.panasia.ui.news.base.BaseNewsListAdapter
import com.chad.library.adapter.base.BaseViewHolder

class BrowseNewAdapter : BaseNewsListAdapter() {

    override fun isItemValid(item: NewsListBean, helper: BaseViewHolder): Boolean {
        // An item is valid only while its holder position is below the current count. For example,
        // position 5 with 5 items returns false.
        return helper.adapterPosition < itemCount
    }

    override fun isVideoStyle(): Boolean {
        return true
    }

    override fun isAdCloseable(): Boolean {
        return false
    }
}
