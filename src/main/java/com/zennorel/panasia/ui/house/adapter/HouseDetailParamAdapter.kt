/*
 * Lays out name–value pairs as a grid in a vlayout list, one cell per pair, three columns wide.
 * The cell count and the grid helper both take datas.size at construction, so the number of cells
 * is fixed once the adapter exists.
 */
package com.zennorel.panasia.ui.house.adapter

import android.content.Context
import android.widget.TextView
import com.alibaba.android.vlayout.layout.GridLayoutHelper
import com.zennorel.panasia.R
import com.zennorel.panasia.common.adapter.SimpleVLayoutAdapter
import com.zennorel.panasia.common.viewholder.SimpleViewHolder

class HouseDetailParamAdapter(val context: Context,
                              val datas: List<Pair<String, String>>) :
        SimpleVLayoutAdapter(context, datas.size, GridLayoutHelper(3, datas.size)) {

    override fun getLayoutResId(): Int {
        return R.layout.adapter_house_detail_param_layout
    }

    override fun bindPage(holder: SimpleViewHolder, index: Int) {
        super.bindPage(holder, index)
        // second goes into main_param and first into second_param. A pair ("Area", "120")
        // therefore shows "120" in main_param and "Area" in second_param.
        holder.itemView.findViewById<TextView>(R.id.main_param).text = datas[index].second
        holder.itemView.findViewById<TextView>(R.id.second_param).text = datas[index].first
    }

}
