/*
 * Renders a plain list of tag strings, each in a TextView with a filled rounded background built
 * from the primary colour with radius 2 and colorAlpha 0.2, and text in the primary colour.
 */
package com.zennorel.panasia.ui.house.adapter

import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.zennorel.panasia.R
import com.zennorel.panasia.ext.createFilledRoundRectDrawable
import com.zennorel.panasia.ext.getColor

class HouseTagAdapter(tags: List<String>) : BaseQuickAdapter<String, BaseViewHolder>(R.layout.adapter_house_tag_item, tags) {

    override fun convert(helper: BaseViewHolder, item: String) {
        bindTag(helper, item)
    }

    protected fun bindTag(helper: BaseViewHolder, item: String) {
        val tagView = helper.getView<TextView>(R.id.tv_tag)
        tagView.background = createFilledRoundRectDrawable(getColor(R.color.colorPrimary), radius = 2f, colorAlpha = 0.2f)
        tagView.text = item
        tagView.setTextColor(getColor(R.color.colorPrimary))
    }
}
