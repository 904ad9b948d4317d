/*
 * Flattens grouped data into one row list for a sectioned list. Header rows use type 17 and hold a
 * key string shown in tv_header. Content rows use type 18 and hold a model passed to
 * convertContent. Subclasses supply the layouts for both row types.
 */
package com.zennorel.panasia.base.pinned

import com.zennorel.panasia.R
import com.zennorel.panasia.base.component.BaseHeaderAdapter
import com.chad.library.adapter.base.BaseViewHolder

abstract class BasePinnedAdapter<M : IPinnedContent> : BaseHeaderAdapter(null) {
    abstract fun getHeaderLayoutId(): Int

    abstract fun getContentLayoutId(): Int

    fun onHeaderBound(helper: BaseViewHolder, item: String) {}

    abstract fun convertContent(helper: BaseViewHolder, model: M)

    /**
     * Holds the keys of the header rows added so far, in order. Only its last entry is read, so
     * that a group with the same key as the one before adds no second header.
     */
    private val mHeaderList: MutableList<String> by lazy { mutableListOf<String>() }

    // Item view types: 17 for header rows, 18 for content rows
    override fun registerItemTypes() {
        addItemType(17, getHeaderLayoutId())
        addItemType(18, getContentLayoutId())
    }

    override fun convert(helper: BaseViewHolder, item: PinnedHeaderEntity<Any>) {
        if (helper.itemViewType == 17) {
            val header = item.data as String
            helper.setText(R.id.tv_header, header)
            onHeaderBound(helper, header)
        } else if (helper.itemViewType == 18) {
            convertContent(helper, item.data as M)
        }
    }

    /**
     * Empties the rows and the header keys together, so the next addHeader always appends a
     * header.
     */
    fun clearAll() {
        mHeaderList.clear()
        mData.clear()
    }

    fun addHeader(header: IPinnedHeader) {
        // For keys A, A, B this adds two headers, A then B. A later A is added again, because only
        // the previous key is compared.
        if (mHeaderList.isNotEmpty()) {
            if (mHeaderList.last() != header.key) {
                mData.add(PinnedHeaderEntity(header.key, 17))
                mHeaderList.add(header.key)
            }
        } else {
            mData.add(PinnedHeaderEntity(header.key, 17))
            mHeaderList.add(header.key)
        }
    }

    fun addItem(model: IPinnedContent, itemType: Int = 18) {
        mData.add(PinnedHeaderEntity(model, itemType))
    }
}
