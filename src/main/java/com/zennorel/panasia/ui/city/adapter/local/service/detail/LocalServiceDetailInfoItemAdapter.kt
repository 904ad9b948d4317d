/*
 * Shows one row per Triple in models. The Int is handed to setLeftDrawable on the text view, the
 * String becomes that view's text, and the Boolean decides whether iv_right is shown. The rows
 * stack in a single-column vlayout LinearLayoutHelper section.
 */
package com.zennorel.panasia.ui.city.adapter.local.service.detail

import android.content.Context
import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.alibaba.android.vlayout.layout.LinearLayoutHelper
import com.zennorel.core.commonext.gone
import com.zennorel.core.commonext.visible
import com.zennorel.panasia.R
import com.zennorel.panasia.common.adapter.SimpleVLayoutAdapter
import com.zennorel.panasia.common.viewholder.SimpleViewHolder
import com.zennorel.panasia.ext.setLeftDrawable

class LocalServiceDetailInfoItemAdapter(val context: Context, val models: List<Triple<Int, String, Boolean>>) :
    SimpleVLayoutAdapter(context, models.size, LinearLayoutHelper()) {
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        bindPage(holder as SimpleViewHolder, position)
    }

    override fun bindPage(holder: SimpleViewHolder, position: Int) {
        super.bindPage(holder, position)
        val itemView = holder.itemView
        // position indexes models directly, so it must stay below models.size, which is the size
        // passed to the base constructor.
        val model = models[position]
        itemView.findViewById<TextView>(R.id.tv_item).apply {
            setLeftDrawable(model.first)
            text = model.second
        }
        itemView.findViewById<View>(R.id.iv_right).let {
            // Both branches set the visibility on every bind, so a recycled row never keeps the
            // iv_right state of an earlier item. A Triple whose third value is false calls gone(),
            // which also frees the space that view would take.
            if (model.third) it.visible() else it.gone()
        }
    }

    override fun getItemViewType(position: Int): Int {
        return context.resources.getInteger(R.integer.edu_holder_view_type5)
    }

    override fun getLayoutResId(): Int {
        return R.layout.adapter_local_service_detail_info_item_layout
    }
}
