/*
 * Renders house-type filter options as text rows, blue when isSelect is true and black otherwise.
 * Selection is read from the models only; callers toggle isSelect and notify.
 */
package com.zennorel.panasia.ui.house.adapter

import android.content.Context
import android.widget.TextView
import com.zennorel.panasia.R
import com.zennorel.panasia.ext.getColor
import com.zennorel.panasia.ui.house.model.FilterTypeModel
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

class FilterHouseTypeAdapter(val context: Context, datas: MutableList<FilterTypeModel>) : BaseQuickAdapter
<FilterTypeModel, BaseViewHolder>(R.layout.adapter_house_type_item, datas) {

    // Same list reference the base adapter displays, so edits through it show after a notify.
    val items: MutableList<FilterTypeModel> = datas

    override fun convert(helper: BaseViewHolder, item: FilterTypeModel) {
        convertItem(helper, item)
    }


    protected fun convertItem(helper: BaseViewHolder, item: FilterTypeModel) {
        helper.getView<TextView>(R.id.tv_name)?.also {
            it.text = item.field_name
            // Setting the color in both branches stops recycled rows from keeping stale
            // highlighting.
            it.setTextColor(getColor(if (item.isSelect) R.color.material_blue_500 else R.color.black))
        }
    }
}
