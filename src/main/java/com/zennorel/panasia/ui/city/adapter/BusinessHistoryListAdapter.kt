/*
 * Shows the user's search history as one row of clickable tags in a vlayout list. The adapter owns
 * history_list, and addHistory, addHistoryList and clearHistory only edit that list. The tags
 * change on screen only after refreshList calls notifyDataSetChanged and bindPage rebuilds them.
 * Tapping a tag sends its text to mListener, and tapping a tag's cross sends its entry to
 * mListener and removes it from the list.
 */
package com.zennorel.panasia.ui.city.adapter

import android.app.Activity
import androidx.recyclerview.widget.RecyclerView
import co.lujun.androidtagview.TagContainerLayout
import co.lujun.androidtagview.TagView
import com.alibaba.android.vlayout.layout.LinearLayoutHelper
import com.zennorel.panasia.R
import com.zennorel.panasia.common.adapter.SimpleVLayoutAdapter
import com.zennorel.panasia.common.viewholder.SimpleViewHolder
import com.zennorel.panasia.ui.city.entity.SearchHistoryEntity
import com.blankj.utilcode.util.LogUtils

/**
 * 个人搜索历史
 */
class BusinessHistoryListAdapter(
    val activity: Activity,
    val history_list: MutableList<SearchHistoryEntity> = mutableListOf(), val mListener: OnHistoryClickListener
) : SimpleVLayoutAdapter(activity, 1, LinearLayoutHelper()) {

    /**
     * Scratch list reused on every bind; it is cleared first so tags do not pile up across binds.
     */
    private val tagNames: ArrayList<String> = ArrayList()

    @Override
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        bindPage(holder as SimpleViewHolder, position)
    }

    override fun getLayoutResId(): Int {
        return R.layout.adapter_business_history
    }

    /**
     * Duplicates are matched on searchContent only; a new term goes to index 0 so the latest
     * search shows first, while a repeated term keeps its old position.
     */
    fun addHistory(history: SearchHistoryEntity) {
        var repeat = false
        history_list.forEach {
            if (it.searchContent == history.searchContent) {
                repeat = true
            }
        }
        if (!repeat) {
            history_list.add(0, history)
        }
    }

    fun refreshList(isClear: Boolean) {
        notifyDataSetChanged()
    }

    fun clearHistory() {
        history_list.clear()
    }

    fun addHistoryList(list: List<SearchHistoryEntity>) {
        history_list.addAll(list)
    }

    @Override
    override fun bindPage(holder: SimpleViewHolder, position: Int) {
        super.bindPage(holder, position)
        val tag_cloud_layout =
            holder.itemView.findViewById<TagContainerLayout>(R.id.tagcontainerLayout)
        // Tags are rebuilt from history_list in list order on every bind, so the positions passed
        // to the callbacks below line up with history_list indices.
        tagNames.clear()
        history_list.forEach {
            tagNames.add(it.searchContent)
        }
        tag_cloud_layout.setTags(tagNames)
        tag_cloud_layout.setOnTagClickListener(object : TagView.OnTagClickListener {
            override fun onSelectedTagDrag(position: Int, text: String?) {
                LogUtils.d("rede_wall_tagview", "onSelectedTagDrag-->:${position}")
            }

            override fun onTagLongClick(position: Int, text: String?) {
                LogUtils.d("rede_wall_tagview", "onTagLongClick-->:${position}")
            }

            override fun onTagClick(position: Int, text: String?) {
                text?.let {
                    mListener.onSearchTagClick(it)
                }
                LogUtils.d("rede_wall_tagview", "onTagClick-->:${position}")
            }

            override fun onTagCrossClick(position: Int) {
                // The entry goes to the listener before it is removed from history_list, and no
                // notify is called here.
                mListener.onHistoryEntryClick(history_list.get(position))
                history_list.removeAt(position);
                LogUtils.d("rede_wall_tagview", "onTagCrossClick-->:${position}")
            }
        })
        tag_cloud_layout.tagMaxLength = 5
    }

    interface OnHistoryClickListener {
        fun onHistoryEntryClick(entry: SearchHistoryEntity)
        fun onSearchTagClick(tag: String)
    }


}
