/*
 * Shows one title row for the secondhand sell form by putting the given title into the header
 * layout's TextView and fixing the row height. Its view type is read from an integer resource, as
 * the input, phone and picture adapters in this package read theirs.
 */
package com.zennorel.panasia.ui.city.adapter.secondhand.sell

import androidx.recyclerview.widget.RecyclerView
import android.content.Context
import android.widget.TextView
import com.alibaba.android.vlayout.layout.LinearLayoutHelper
import com.zennorel.panasia.R
import com.zennorel.panasia.common.adapter.SimpleVLayoutAdapter
import com.zennorel.panasia.common.viewholder.SimpleViewHolder
import com.zennorel.panasia.ext.scaleByConfig

class SecondhandSellHeaderAdapter(val context: Context, val title: String) :
    SimpleVLayoutAdapter(context, 1, LinearLayoutHelper()) {

    override fun getItemViewType(position: Int): Int {
        return context.resources.getInteger(R.integer.car_publish_holder_view_type1)
    }

    override fun getLayoutResId(): Int {
        return R.layout.adapter_secondhand_sell_header_layout
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        super.onBindViewHolder(holder, position)
        // The height is set on every bind, so any height the layout XML declares for the row is
        // replaced by scaleByConfig(35).
        holder.itemView.layoutParams.height = scaleByConfig(35)
        holder.itemView.findViewById<TextView>(R.id.tv_header).text = title
    }

}
