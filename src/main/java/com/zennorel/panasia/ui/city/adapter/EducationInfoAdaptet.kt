/*
 * Wraps a school list as one vlayout row that hosts a nested RecyclerView, so the outer page
 * treats all schools as a single block. Each bind rebuilds the inner layout manager and item
 * adapter from a fresh copy of the list.
 */
package com.zennorel.panasia.ui.city.adapter

import android.content.Context
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.vlayout.layout.LinearLayoutHelper
import com.zennorel.panasia.R
import com.zennorel.panasia.common.adapter.SimpleVLayoutAdapter
import com.zennorel.panasia.common.viewholder.SimpleViewHolder
import com.zennorel.panasia.ui.city.mvp.model.EducationNewsModel

/**
 * 学校item
 */
class EducationInfoAdaptet(val context: Context, val schools: List<EducationNewsModel.School>) :
        SimpleVLayoutAdapter(context, 1, LinearLayoutHelper()) {

    override fun bindPage(holder: SimpleViewHolder, i: Int) {
        super.bindPage(holder, i)
        val rv = holder.itemView.findViewById<RecyclerView>(R.id.rv_edu_info)
        rv.run {
            // Two rows laid out horizontally, so schools fill each column top to bottom: for
            // example, five schools give three columns, and the last column holds one.
            layoutManager = GridLayoutManager(context, 2, GridLayoutManager.HORIZONTAL, false)
            adapter = EducationInfoItemAdapter(context, schools.toMutableList())
        }


    }

    override fun getItemViewType(i: Int): Int {
        return context.resources.getInteger(R.integer.city_education_holder_view_type4)
    }

    override fun getLayoutResId(): Int {
        return R.layout.adapter_education_info_layout
    }
}
