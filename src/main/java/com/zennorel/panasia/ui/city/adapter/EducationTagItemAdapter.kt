/*
 * Binds each label as a chip in tv_tag. The chip shows the label's title in the label's color, on
 * a rounded background filled with that same color.
 */
package com.zennorel.panasia.ui.city.adapter

import android.graphics.Color
import android.widget.TextView

import com.zennorel.panasia.R
import com.zennorel.panasia.ext.createFilledRoundRectDrawable
import com.zennorel.panasia.ui.city.mvp.model.EducationNewsModel
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

class EducationTagItemAdapter(tags: List<EducationNewsModel.Label>) : BaseQuickAdapter<EducationNewsModel.Label, BaseViewHolder>(R.layout.adapter_education_tag_item_layout, tags) {
    override fun convert(helper: BaseViewHolder, item: EducationNewsModel.Label) {
        helper.bindTag(item)
    }

    private fun BaseViewHolder.bindTag(item: EducationNewsModel.Label) {
        // Color.parseColor throws IllegalArgumentException when item.color is not a color string
        // it accepts, such as "#RRGGBB".
        getView<TextView>(R.id.tv_tag).background = createFilledRoundRectDrawable(Color.parseColor(item.color), 2f, 0.2f)
        getView<TextView>(R.id.tv_tag).text = item.title
        getView<TextView>(R.id.tv_tag).setTextColor(Color.parseColor(item.color))
    }
}
