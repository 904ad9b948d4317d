/*
 * A one-row adapter that draws a solid bar dividerHeight pixels tall in dividerColor, using the
 * custom divider layout.
 */
package com.zennorel.panasia.common.adapter

import android.content.Context
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.vlayout.layout.LinearLayoutHelper
import com.zennorel.core.ext.getColorRes
import com.zennorel.core.ext.scaleToPxInt
import com.zennorel.panasia.R
import com.zennorel.panasia.common.viewholder.SimpleViewHolder

class SimpleCustomDivider(
    val context: Context, val dividerHeight: Int = 8.scaleToPxInt(),
    val dividerColor: Int = getColorRes(R.color.simple_divider_color_new)
) :
    SimpleVLayoutAdapter(context, 1, LinearLayoutHelper()) {
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        bindPage(holder as SimpleViewHolder, position)
    }

    /**
     * super must run first: it installs new params with WRAP_CONTENT height, which are then
     * overwritten here; reversing the order would lose dividerHeight.
     */
    override fun bindPage(holder: SimpleViewHolder, position: Int) {
        super.bindPage(holder, position)

        holder.itemView.layoutParams.height = dividerHeight
        holder.itemView.setBackgroundColor(dividerColor)
    }

    /**
     * Read from an integer resource on each call.
     */
    override fun getItemViewType(position: Int): Int {
        return context.resources.getInteger(R.integer.city_channel_holder_view_type2)
    }

    override fun getLayoutResId(): Int {
        return R.layout.adapter_simple_custom_divider_layout
    }
}
