/*
 * Renders price filter options as text rows; a selected row gets color_416ba9 text and a trailing
 * icon, an unselected one color_292929 and no icon. It only reads isSelect; callers change it and
 * notify.
 */
package com.zennorel.panasia.ui.house.adapter

import android.content.Context
import android.widget.TextView
import com.zennorel.panasia.R
import com.zennorel.panasia.ext.getColor
import com.zennorel.panasia.ext.getDrawableWithBounds
import com.zennorel.panasia.ui.house.model.FilterTypeModel
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

class FilterPriceAdapter(val context: Context, datas: MutableList<FilterTypeModel>) : BaseQuickAdapter<FilterTypeModel,
        BaseViewHolder>(R.layout.adapter_price_item, datas) {

    /**
     * Same list reference the base adapter displays.
     */
    val items: MutableList<FilterTypeModel> = datas

    override fun convert(helper: BaseViewHolder, item: FilterTypeModel) {
        convertItem(helper, item)

    }


    protected fun convertItem(helper: BaseViewHolder, item: FilterTypeModel) {
        helper.getView<TextView>(R.id.tv_name)?.also {
            it.text = item.field_name
            it.setTextColor(getColor(if (item.isSelect) R.color.color_416ba9 else R.color.color_292929))
            // Passing null in the unselected case clears an icon left on a recycled view; the
            // start, top and bottom slots are always null.
            it.setCompoundDrawablesWithIntrinsicBounds(null, null, if (item.isSelect) getDrawableWithBounds(R.drawable.icon_fileter_select) else null, null)
        }
    }
}
