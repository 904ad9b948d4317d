/*
 * Renders a form row that shows a title and the current choice, and hands selection off to the
 * owner through onSelect. content is public and mutable, so the owner can store the picked text
 * there. While content is blank the row shows the secondhand_select_tip string instead, and
 * validate refuses both blank content and that tip text.
 */
package com.zennorel.panasia.ui.city.adapter.secondhand.sell

import androidx.recyclerview.widget.RecyclerView
import android.content.Context
import android.widget.TextView
import com.alibaba.android.vlayout.layout.LinearLayoutHelper
import com.zennorel.panasia.R
import com.zennorel.panasia.common.viewholder.SimpleViewHolder
import com.zennorel.panasia.ext.getString4
import com.zennorel.panasia.ext.scaleByConfig
import com.blankj.utilcode.util.ToastUtils

class SecondhandSellSelectItemAdapter(
        context: Context,
        val title: String,
        var content: String,
        val onSelect: (String) -> Unit
) : SimpleCheckContentAdapter(context, 1, LinearLayoutHelper()) {

    val ctx = context

    override fun getLayoutResId(): Int = R.layout.adapter_secondhand_sell_item_layout

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, i: Int) {
        super.onBindViewHolder(holder, i)
        holder.itemView.layoutParams.height = scaleByConfig(50)

        holder.itemView.findViewById<TextView>(R.id.tv_main).apply {
            this.text = title
        }
        holder.itemView.findViewById<TextView>(R.id.tv_sub).apply {
            // isBlank also treats whitespace-only content as empty, so such a value shows the tip.
            this.text = if (content.isBlank()){
                getString4(R.string.secondhand_select_tip)
            } else {
                content
            }
        }
        holder.itemView.setOnClickListener {
            // The title, not the position, identifies the row to the callback.
            onSelect.invoke(title)
        }
    }

    override fun getItemViewType(i: Int): Int =
            ctx.resources.getInteger(R.integer.car_publish_holder_view_type5)

    override fun validate(): Boolean {
        // Content equal to the tip text fails just as blank content does.
        return if (content.isBlank() || content == getString4(R.string.secondhand_select_tip)) {
            ToastUtils.showLong(getString4(R.string.secondhand_select_tip) + title)
            false
        } else {
            true
        }
    }
}
