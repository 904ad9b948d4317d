/*
 * Lists countries with single selection. The row at selectedPosition gets hovered state and a left
 * selection drawable. A tap moves the selection, redraws the old and new rows, then passes the
 * tapped bean to onItemClick.
 */
package com.zennorel.panasia.ui.city.adapter

import android.widget.TextView
import com.zennorel.panasia.R
import com.zennorel.panasia.ext.setLeftDrawable
import com.zennorel.panasia.ui.me.bean.CountryInfoBean
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

class CountryItemAdapter(
    val countryItem:List<CountryInfoBean>
    , val onItemClick:(CountryInfoBean) -> Unit
) : BaseQuickAdapter<CountryInfoBean, BaseViewHolder>(R.layout.adapter_country_item, countryItem) {

    /**
     * Starts at 0, so the first row shows as selected before any tap.
     */
    private var selectedPosition = 0

    override fun convert(helper: BaseViewHolder, item: CountryInfoBean) {
        val shapeTextView = helper.getView<TextView>(R.id.tv_item)
        shapeTextView.text = item.name
        if(selectedPosition == helper.layoutPosition){
            shapeTextView.isHovered = true
            shapeTextView.setLeftDrawable(R.drawable.shape_left_selected_shape)
        }else{
            shapeTextView.isHovered = false
            shapeTextView.setLeftDrawable(null)
        }

        shapeTextView.setOnClickListener {
            val currentSelectedPosition = selectedPosition
            selectedPosition = helper.adapterPosition
            notifyItemChanged(currentSelectedPosition)
            notifyItemChanged(selectedPosition)
            // getOrNull skips the callback when adapterPosition is out of range, such as -1 for a
            // row no longer in the adapter.
            countryItem.getOrNull(helper.adapterPosition)?.let(onItemClick)
        }
    }
}
