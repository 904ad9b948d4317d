/*
 * Shows each item's name as one row of a bottom select list and draws a divider under every row
 * except the last one.
 */
package com.zennorel.business.view.dialogbottomselect

import com.zennorel.business.R
import com.zennorel.business.model.BaseSelectItemModel
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

class BottomSimpleSelectAdapter<T: BaseSelectItemModel>(list: List<T>): BaseQuickAdapter<T,BaseViewHolder>(R.layout.item_dialog_bottom_simple_select,list) {

    override fun convert(helper: BaseViewHolder?, item: T) {
        convertItem(helper,item)
    }

    protected fun convertItem(helper: BaseViewHolder?, item: T) {
        if (helper!= null) {
            helper.setText(R.id.item_tv, item.getItemName())
            // The divider is hidden only when the row is the last one, where adapterPosition
            // equals itemCount - 1; with 3 items, rows 0 and 1 show the line and row 2 does not.
            helper.setVisible(R.id.item_line, itemCount -1 != helper.adapterPosition) //设置分割线
        }
    }
}
