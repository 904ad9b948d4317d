/*
 * Draws each pair in datas as a row of a single-column grid using the
 * adapter_house_base_info_param_layout row. HouseBaseInfoSingleParamAdapter installs it as the
 * adapter of its nested list.
 */
package com.zennorel.panasia.ui.house.adapter

import android.content.Context
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.vlayout.layout.GridLayoutHelper
import com.zennorel.panasia.R
import com.zennorel.panasia.common.adapter.SimpleVLayoutAdapter
import com.zennorel.panasia.common.viewholder.SimpleViewHolder

class HouseBaseInfoTopSingleParamAdapter(val context: Context, val datas: MutableList<Pair<String, String>>) : SimpleVLayoutAdapter(context, datas.size, GridLayoutHelper(1, datas.size)) {
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        bindPage(holder as SimpleViewHolder, position)
    }

    override fun bindPage(holder: SimpleViewHolder, position: Int) {
        super.bindPage(holder, position)
        // For the pair ("Area", "80 m2"), main_param shows "Area" and second_param shows "80 m2".
        holder.itemView.findViewById<TextView>(R.id.main_param).text = datas[position].first
        holder.itemView.findViewById<TextView>(R.id.second_param).text = datas[position].second
    }

    override fun getLayoutResId(): Int {
        return R.layout.adapter_house_base_info_param_layout
    }
}
