/*
 * Adds one vlayout row that holds a horizontal RecyclerView of label chips. bindPage lets
 * SimpleVLayoutAdapter bind first. It then sets a horizontal LinearLayoutManager and a new
 * EducationTagItemAdapter over tags on every bind.
 */
package com.zennorel.panasia.ui.city.adapter

import android.content.Context

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.alibaba.android.vlayout.layout.LinearLayoutHelper
import com.zennorel.panasia.R
import com.zennorel.panasia.common.adapter.SimpleVLayoutAdapter
import com.zennorel.panasia.common.viewholder.SimpleViewHolder
import com.zennorel.panasia.ui.city.mvp.model.EducationNewsModel

class EducationTagAdapter(val context: Context, val tags: List<EducationNewsModel.Label>) :
    SimpleVLayoutAdapter(context, 1, LinearLayoutHelper()) {
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        bindPage(holder as SimpleViewHolder, position)
    }

    override fun bindPage(holder: SimpleViewHolder, position: Int) {
        super.bindPage(holder, position)
        holder.itemView.findViewById<RecyclerView>(R.id.rv_education_tag).apply {
            // this.context here is the RecyclerView's context, not the adapter's.
            layoutManager = LinearLayoutManager(this.context, RecyclerView.HORIZONTAL, false)
            adapter = EducationTagItemAdapter(tags)
        }
    }

    override fun getItemViewType(position: Int): Int {
        // Every position reports the same type, read from an integer resource on each call.
        return context.resources.getInteger(R.integer.edu_holder_view_type4)
    }

    override fun getLayoutResId(): Int {
        return R.layout.adapter_education_tag_layout
    }
}
