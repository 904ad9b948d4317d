/*
 * Lists past searches, newest first, and can collapse to the first two. The caller's list is
 * changed in place by addHistory, addHistoryList, clearHistory and the delete tap, and each change
 * is followed by a full refresh. Row taps and deletes are reported through OnHistoryClickListener.
 */
package com.zennorel.panasia.ui.news.adapter

import android.app.Activity
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.vlayout.layout.LinearLayoutHelper
import com.zennorel.panasia.R
import com.zennorel.panasia.common.adapter.SimpleVLayoutAdapter
import com.zennorel.panasia.common.viewholder.SimpleViewHolder
import com.zennorel.panasia.ui.city.entity.SearchHistoryEntity

/**
 * The count passed to the superclass is only the initial size; getItemCount below decides how many
 * rows show.
 */
class HistoryListAdapter(val activity: Activity, val history_list: MutableList<SearchHistoryEntity> = ArrayList(), val mListener: OnHistoryClickListener) : SimpleVLayoutAdapter(activity, history_list.size, LinearLayoutHelper()), View.OnClickListener {
    private var isExpanded = false

    override fun getLayoutResId(): Int {
        return R.layout.item_history
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        bindPage(holder as SimpleViewHolder, position)
    }

    /**
     * When collapsed, at most two rows show: five entries give 2 and one entry gives 1. When
     * expanded, all five show.
     */
    override fun getItemCount(): Int {
        var count = history_list.size
        if (count > 2 && !isExpanded) {
            count = 2
        }
        return count
    }

    /**
     * Matches on searchContent only, so a repeated search keeps its old position and its first
     * stored entity. A new search goes in at index 0.
     */
    fun addHistory(history: SearchHistoryEntity) {
        var exist = false
        for (entity in history_list) {
            if (entity.searchContent == history.searchContent) {
                exist = true
            }
        }
        if (!exist) {
            history_list.add(0, history)
            notifyDataSetChanged()
        }
    }

    fun setExpanded(expanded: Boolean) {
        isExpanded = expanded
        notifyDataSetChanged()
    }

    /**
     * Also collapses the list, so entries added later start from the two-row view.
     */
    fun clearHistory() {
        isExpanded = false
        history_list.clear()
        notifyDataSetChanged()
    }

    override fun onClick(v: View) {
        if (v.id == R.id.iv_delete) {
            // The tag is the bind-time position; every row is rebound after a removal, so the
            // tags follow the changed list.
            val index = v.tag as Int
            val entity = history_list[index]
            history_list.removeAt(index)
            notifyDataSetChanged()
            // The listener receives the removed entity after the list has already shrunk.
            mListener.onHistoryDelete(entity)
        }
    }

    /**
     * 添加历史记录列表
     *
     * @param list 历史记录列表
     */
    fun addHistoryList(list: List<SearchHistoryEntity>) {
        // Appends at the end, unlike addHistory, and keeps any repeated search text.
        this.history_list.addAll(list)
        notifyDataSetChanged()
    }

    override fun bindPage(holder: SimpleViewHolder, position: Int) {
        super.bindPage(holder, position)
        // The click reads the list at the position captured when the row was bound, so it depends
        // on rows being rebound after every change.
        holder.itemView.setOnClickListener(View.OnClickListener { mListener.onHistoryClick(history_list[position].searchContent) })
        val searchTv = holder.itemView.findViewById<TextView>(R.id.tv_title)
        searchTv.text = history_list[position].searchContent
        val delete = holder.itemView.findViewById<View>(R.id.iv_delete)
        delete.tag = position
        delete.setOnClickListener(this)
    }

    interface OnHistoryClickListener {
        fun onHistoryDelete(entity: SearchHistoryEntity)
        fun onHistoryClick(content: String)
    }
}
