/*
 * Binds each label/value pair in datas to one row of a single-column grid. The pair's first string
 * goes to main_param and its second string goes to second_param.
 */
package com.zennorel.panasia.ui.house.adapter

import android.content.Context
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.vlayout.layout.GridLayoutHelper
import com.zennorel.panasia.R
import com.zennorel.panasia.common.adapter.SimpleVLayoutAdapter
import com.zennorel.panasia.common.viewholder.SimpleViewHolder

/**
 * Both the base adapter count and the grid item count come from datas.size, read once as Ints at
 * construction, so position indexes datas directly.
 */
class HouseBaseInfoSingleViewParamAdapter(val context: Context, val datas:MutableList<Pair<String, String>>) : SimpleVLayoutAdapter(context, datas.size, GridLayoutHelper(1, datas.size)) {
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast requires every holder passed in to be a SimpleViewHolder, or it throws
        // ClassCastException.
        bindPage(holder as SimpleViewHolder, position)
    }

    override fun bindPage(holder: SimpleViewHolder, position: Int) {
        super.bindPage(holder, position)
        holder.itemView.findViewById<TextView>(R.id.main_param).text = datas[position].first
        holder.itemView.findViewById<TextView>(R.id.second_param).text = datas[position].second
    }

    override fun getLayoutResId(): Int {
        return R.layout.adapter_house_base_info_single_view_param_layout
    }
}
