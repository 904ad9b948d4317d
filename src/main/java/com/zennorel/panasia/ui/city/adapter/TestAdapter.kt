/*
 * Shows each item as text in tv_title of a context-menu row layout; items must be strings or null,
 * since convert casts them to String?.
 */
package com.zennorel.panasia.ui.city.adapter

import android.widget.TextView

import com.zennorel.panasia.R
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

class TestAdapter(datas: List<Any>) :
    BaseQuickAdapter<Any, BaseViewHolder>(R.layout.list_context_menu_item_layout, datas) {
    override fun convert(holder: BaseViewHolder, item: Any) {
        bindText(holder,item as String?)
    }

    protected fun bindText(holder:BaseViewHolder?,text: String?){
        // A null holder returns without binding, and a layout without tv_title is skipped
        // silently.
        holder?:return
        holder.itemView.findViewById<TextView>(R.id.tv_title)?.text=text
    }
}
