/*
 * Lists search history entries in a linear vLayout section, one row per entry in models. Each row
 * shows searchContent. A tap on the row calls onItemClick, and a tap on its delete button calls
 * onDeleteClick, each with that entry. models.size is passed to SimpleVLayoutAdapter and the same
 * list is indexed in bindPage, so the two must stay in step.
 */
package com.zennorel.panasia.ui.city.adapter

import android.content.Context
import android.view.View
import android.widget.ImageButton
import android.widget.TextView
import com.alibaba.android.vlayout.layout.LinearLayoutHelper
import com.zennorel.panasia.R
import com.zennorel.panasia.common.adapter.SimpleVLayoutAdapter
import com.zennorel.panasia.common.viewholder.SimpleViewHolder
import com.zennorel.panasia.ui.city.entity.SearchHistoryEntity

/**
 * 搜索历史
 */
class CitySearchHistoryAdapter(
    val context: Context,
    val models: List<SearchHistoryEntity>,
    val onItemClick: (SearchHistoryEntity) -> Unit,
    val onDeleteClick: (SearchHistoryEntity) -> Unit
) : SimpleVLayoutAdapter(context, models.size, LinearLayoutHelper()) {
    override fun bindPage(holder: SimpleViewHolder, position: Int) {
        super.bindPage(holder, position)

        // position indexes models directly; a position at or past models.size throws
        // IndexOutOfBoundsException.
        val model = models[position]

        val tvContent = holder.itemView.findViewById<TextView>(R.id.tv_content)
        tvContent.text = model.searchContent

        val ivDelete = holder.itemView.findViewById<ImageButton>(R.id.iv_delete)

        ivDelete.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // The entry is looked up from holder.itemIndex when the tap happens, not from the
                // position captured at bind time.
                val index = holder.itemIndex
                val model = models[index]
                onDeleteClick(model)
            }
        })
        holder.itemView.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // The row click resolves its entry the same way as the delete button, so both
                // callbacks get the same entry for a given row.
                val index = holder.itemIndex
                val item = models[index]
                onItemClick(item)
            }
        })
    }

    override fun getLayoutResId(): Int {
        return R.layout.adapter_city_search_history_layout
    }
}
