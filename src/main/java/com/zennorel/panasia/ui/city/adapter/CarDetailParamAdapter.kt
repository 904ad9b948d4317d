/*
 * Lays out car parameters as a three-column grid with one cell per pair, so seven pairs fill rows
 * of 3, 3 and 1. Each cell shows the pair's second value as the main text and its first value as
 * the secondary text.
 */
package com.zennorel.panasia.ui.city.adapter

import android.content.Context
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.vlayout.layout.GridLayoutHelper
import com.zennorel.panasia.R
import com.zennorel.panasia.common.adapter.SimpleVLayoutAdapter
import com.zennorel.panasia.common.viewholder.SimpleViewHolder

class CarDetailParamAdapter(val context: Context, val params: MutableList<Pair<String, String>>) : SimpleVLayoutAdapter(context, params.size, GridLayoutHelper(3, params.size)) {
    override fun getLayoutResId(): Int
            = R.layout.adapter_car_detail_param_layout

    override fun bindPage(holder: SimpleViewHolder, index: Int) {
        super.bindPage(holder, index)
        // For example, Pair("Engine", "2.0T") shows 2.0T in main_param and Engine in second_param.
        holder.itemView.findViewById<TextView>(R.id.main_param).text = params[index].second
        holder.itemView.findViewById<TextView>(R.id.second_param).text = params[index].first
    }


    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        bindPage(holder as SimpleViewHolder, position)
    }

}
