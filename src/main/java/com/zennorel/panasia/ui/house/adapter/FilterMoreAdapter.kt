/*
 * Shows one row per filter group, each with a label and a four-column grid of options from
 * FilterMoreItemAdapter. Each group allows a single choice, stored as defaulttSelectPosition (-1
 * meaning none) alongside the children's isSelect flags. Clicks in a grid update both;
 * getSelectedItems reads the positions back and clearSelections resets them.
 */
package com.zennorel.panasia.ui.house.adapter

import android.content.Context
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.zennorel.panasia.R
import com.zennorel.panasia.ui.house.model.FilterTypeListModel
import com.zennorel.panasia.ui.house.model.FilterTypeModel
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

class FilterMoreAdapter(val context: Context, val datas: MutableList<FilterTypeListModel>) : BaseQuickAdapter<FilterTypeListModel, BaseViewHolder>(R.layout.adapter_filter_more_item, datas) {

    /**
     * Replaced on every bind, so it only ever refers to the adapter of the last row bound.
     */
    private var itemAdapter: FilterMoreItemAdapter? = null


    override fun convert(helper: BaseViewHolder, item: FilterTypeListModel) {
        convertItem(helper, item)
    }


    protected fun convertItem(helper: BaseViewHolder, item: FilterTypeListModel) {
        val rvList = helper.getView<RecyclerView>(R.id.rv_list)
        val hintTv = helper.getView<TextView>(R.id.tv_hint)
        hintTv.text = item.fieldName

        // A fresh child adapter over the same children list on each bind, so selection flags
        // survive rebinding.
        itemAdapter = FilterMoreItemAdapter(context, item.children)
        // Single choice: with previous 2 and a click on 5, child 2 is unflagged, child 5 flagged,
        // position becomes 5. Clicking the already selected item leaves it selected.
        itemAdapter?.setOnItemClickListener { adapter, _, position ->
            //之前选中的需要清除
            if (item.defaulttSelectPosition >= 0) {
                (adapter.data[item.defaulttSelectPosition] as FilterTypeModel).isSelect = false
                //刷新之前的item
                adapter.notifyItemChanged(item.defaulttSelectPosition)
            }

            //选中当前的item
            (adapter.data[position] as FilterTypeModel).isSelect = true
            //刷新当前的选中
            adapter.notifyDataSetChanged()
            item.defaulttSelectPosition = position
        }

        // Runs at bind so options already flagged in the data become the group's position; with
        // none flagged the stored position is left unchanged.
        markDefaultSelection(item.children, item)
        rvList.layoutManager = GridLayoutManager(context, 4)
        rvList.adapter = itemAdapter
    }

    /**
     * 清空所有的选中状态
     */
    fun clearSelections() {
        datas.forEach {
            it.defaulttSelectPosition = -1
            it.children.forEach { child -> child.isSelect = false }
        }
        notifyDataSetChanged()
    }


    /**
     * 获取所有选中的item
     */
    fun getSelectedItems(): HashMap<String, FilterTypeModel> {
        val hashMap = HashMap<String, FilterTypeModel>()
        datas.forEach {
            // Groups at -1 are skipped; two groups sharing a fieldValue leave only the later one
            // in the map.
            if (it.defaulttSelectPosition > -1) {
                hashMap.put(it.fieldValue, it.children[it.defaulttSelectPosition])
            }
        }
        return hashMap
    }


    private fun markDefaultSelection(children: MutableList<FilterTypeModel>, item: FilterTypeListModel) {
        // If several children are flagged, the last index wins.
        children.forEachIndexed { index, filterTypeModel ->
            if (filterTypeModel.isSelect) {
                item.defaulttSelectPosition = index
            }
        }
    }
}
