/*
 * Renders Category filter entries as text rows in which the selected entry is highlighted. A bind
 * reads only the item's name and isSelect flag, so changing the selection means updating isSelect
 * and asking the adapter to redraw.
 */
package com.zennorel.panasia.ui.city.adapter

import android.content.Context
import android.widget.TextView
import com.zennorel.panasia.R
import com.zennorel.panasia.ext.getColor
import com.zennorel.panasia.ui.city.mvp.model.Category
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

class FilterBusinessOneAdapter(val context: Context, val datas: MutableList<Category>) : BaseQuickAdapter<Category, BaseViewHolder>(R.layout.adapter_one_business_item, datas) {
    override fun convert(helper: BaseViewHolder?, item: Category?) {
        // The !! assertions throw NullPointerException if the base adapter ever passes a null
        // holder or item.
        bindCategory(helper!!, item!!)
    }

    protected fun bindCategory(helper: BaseViewHolder, item: Category) {

        val textView = helper.getView<TextView>(R.id.tv_name)!!
        textView.text = item.name

        // Text colour and background are both set on every bind, in both branches, so a recycled
        // row never keeps the look of the item it showed before.
        val color = getColor(if (item.isSelect) R.color.color_416ba9 else R.color.color_292929)
        textView.setTextColor(color)


        if (item.isSelect) {
            textView.setBackgroundColor(getColor(R.color.color_F9F9F9))
        } else {
            textView.setBackgroundColor(getColor(R.color.white))
        }
    }
}
