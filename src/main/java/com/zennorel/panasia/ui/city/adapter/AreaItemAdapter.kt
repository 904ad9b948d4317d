/*
 * Binds area choices into text cells styled by each item's isSelect flag, and hands the tapped
 * AreaInfoModel to onItemClick.
 */
package com.zennorel.panasia.ui.city.adapter

import android.widget.TextView

import com.zennorel.panasia.R
import com.zennorel.panasia.ext.getColor
import com.zennorel.panasia.ui.me.bean.AreaInfoModel
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

class AreaItemAdapter(
    val areaItems: MutableList<AreaInfoModel>,
    val onItemClick: (AreaInfoModel) -> Unit
) : BaseQuickAdapter<AreaInfoModel, BaseViewHolder>(R.layout.adapter_select_area_item, areaItems) {

    override fun convert(helper: BaseViewHolder, item: AreaInfoModel) {
        val textView = helper.getView<TextView>(R.id.tv_item)
        textView.text = item.name
        // Both branches set the background and the text colour, so a recycled cell never keeps the
        // previous item's style.
        if (item.isSelect) {
            textView.setBackgroundResource(R.drawable.shape_area_select_item)
            textView.setTextColor(getColor(R.color.color_4f76af))
        } else {
            textView.setBackgroundResource(R.drawable.shape_area_item)
            textView.setTextColor(getColor(R.color.color_292929))
        }

        textView.setOnClickListener {
            // The position is read when the tap happens, and getOrNull drops the tap when the
            // holder has no valid position, such as -1 while it is unbound.
            areaItems.getOrNull(helper.adapterPosition)?.let(onItemClick)
        }
    }
}
