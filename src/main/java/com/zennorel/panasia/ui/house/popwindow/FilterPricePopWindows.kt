/*
 * Shows a pop-up list of price ranges from filterTypeList and keeps one tapped range selected, or
 * none. initView makes the adapter over the ranges, recovers the index of a range already flagged,
 * and sets a click handler that moves the isSelect flag, reports the choice or the clearing to the
 * listener and then dismisses the pop-up. setSelectListener stores the listener and returns the
 * pop-up for chaining.
 */
package com.zennorel.panasia.ui.house.popwindow

import android.content.Context
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.zennorel.business.view.BasePopWindow
import com.zennorel.panasia.R
import com.zennorel.panasia.ui.house.adapter.FilterPriceAdapter
import com.zennorel.panasia.ui.house.model.FilterTypeListModel
import com.zennorel.panasia.ui.house.model.FilterTypeModel
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

class FilterPricePopWindows(context: Context) : BasePopWindow(context, R.layout.dialog_house_choose_price) {
    val context: Context = context
    private var adapter: FilterPriceAdapter? = null
    /**
     * Index of the flagged range, or -1 when none is chosen.
     */
    private var selectedIndex: Int = -1

    var filterTypeList: FilterTypeListModel? = null
        set(value) {
            field = value
        }

    private var listener: SelectFilterPriceListener? = null

    override fun initView() {
        super.initView()
        val recyclerView: RecyclerView = contentView.findViewById(R.id.rv)
        recyclerView.layoutManager = LinearLayoutManager(context)
        // Without a filterTypeList set before initView runs, no adapter is built and no ranges are
        // shown.
        filterTypeList?.let { data ->
            adapter = FilterPriceAdapter(context, data.children)
            adapter?.setOnItemClickListener { adapter: BaseQuickAdapter<Any?, BaseViewHolder?>, _: View, position: Int ->
                // 当前存在选中的，先取消它的选中
                if (selectedIndex >= 0) {
                    val bean = adapter.data[selectedIndex]
                    (bean as FilterTypeModel).isSelect = false
                    adapter.notifyItemChanged(selectedIndex)
                }
                // 如果不是重复点击
                if (selectedIndex != position) {
                    val bean = adapter.data[position]
                    (bean as FilterTypeModel).isSelect = true
                    adapter.notifyItemChanged(position)
                    selectedIndex = position
                    // Both price bounds are passed as empty strings, so the range itself reaches
                    // the listener only through the item.
                    listener?.onItemSelected(
                        selectedIndex,
                        adapter.data[selectedIndex] as FilterTypeModel,
                        "",
                        ""
                    )
                } else {
                    //如果重复点了，设为-1，表示清空
                    selectedIndex = -1
                    listener?.onCleared()
                }
                dismiss()
            }
            findSelectedIndex(data.children)
        }
        recyclerView.adapter = adapter
    }

    /**
     * Scans all ranges and keeps the last flagged index; if none is flagged, the index stays -1.
     */
    private fun findSelectedIndex(list: List<FilterTypeModel>) {
        for ((index, bean) in list.withIndex()) {
            if (bean.isSelect)
                selectedIndex = index
        }
    }


    fun setSelectListener(selectHouseTypeListener: SelectFilterPriceListener): FilterPricePopWindows {
        this.listener = selectHouseTypeListener
        return this
    }

    interface SelectFilterPriceListener {
        /**
         * 选中item 回调
         * @param position item 位置
         */
        fun onItemSelected(position: Int, item: FilterTypeModel, startPrice: String, endPrice: String)

        /**
         * 清空， 重置回调
         */
        fun onCleared()
    }
}
