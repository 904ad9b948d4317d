/*
 * Renders the options of one filter group as chips whose background drawable depends on isSelect.
 * FilterMoreAdapter nests it as a grid and, on clicks, changes the flags and notifies so the chips
 * redraw.
 */
package com.zennorel.panasia.ui.house.adapter

import android.content.Context
import android.widget.TextView
import com.zennorel.panasia.R
import com.zennorel.panasia.ext.getDrawableWithBounds
import com.zennorel.panasia.ui.house.model.FilterTypeModel
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

class FilterMoreItemAdapter(val context: Context, datas: MutableList<FilterTypeModel>) : BaseQuickAdapter<FilterTypeModel,
        BaseViewHolder>(R.layout.adapter_more_detail_filter, datas) {

    /**
     * Same list reference the base adapter displays, shared with the group's children.
     */
    val items: MutableList<FilterTypeModel> = datas


    override fun convert(helper: BaseViewHolder, item: FilterTypeModel) {
        convertItem(helper, item)
    }


    protected fun convertItem(helper: BaseViewHolder, item: FilterTypeModel) {
        helper.getView<TextView>(R.id.rb_hint)?.also {
            it.text = item.field_name
            // A background is set in both cases, so recycled chips never keep a stale selected
            // look.
            it.background = getDrawableWithBounds(if (item.isSelect)
                R.drawable.shape_filter_house_more_select else R.drawable.shape_filter_house_more_unselect)
        }
    }
}
