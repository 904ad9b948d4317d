/*
 * Shows a pop-up list of land-type options from filterTypeList; tapping an option selects it, and
 * tapping the selected one again clears it. initView builds the adapter, recovers any option
 * already flagged, and sets the click handler that moves the isSelect flag, tells the listener and
 * dismisses the pop-up.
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

class FilterLandTypePopWindows(context: Context) : BasePopWindow(context, R.layout.dialog_house_choose_price) {
    val context: Context = context
    private var adapter: FilterPriceAdapter? = null
    /**
     * Position of the selected option, or -1 when none; the click handler keeps it in step with
     * the isSelect flags.
     */
    private var selectedIndex: Int = -1

    var filterTypeList: FilterTypeListModel? = null

    private var listener: SelectFilterLandListener? = null

    override fun initView() {
        super.initView()
        val recyclerView: RecyclerView = contentView.findViewById(R.id.rv)
        recyclerView.layoutManager = LinearLayoutManager(context)
        // filterTypeList is read only here, so it has to be assigned before initView runs; when it
        // is null no adapter is made and the list gets a null adapter.
        filterTypeList?.let { data ->
            adapter = FilterPriceAdapter(context, data.children)
            adapter?.setOnItemClickListener { adapter: BaseQuickAdapter<Any?, BaseViewHolder?>, _: View, position: Int ->
                //如果已经有一个选中，先取消它的选中
                if (selectedIndex >= 0) {
                    val bean = adapter.data[selectedIndex]
                    (bean as FilterTypeModel).isSelect = false
                    adapter.notifyItemChanged(selectedIndex)
                }
                //如果重复点了，设为-1，表示清空
                if (selectedIndex == position) {
                    selectedIndex = -1
                    listener?.onCleared()
                } else {
                    val bean = adapter.data[position]
                    (bean as FilterTypeModel).isSelect = true
                    adapter.notifyItemChanged(position)
                    selectedIndex = position
                    listener?.onItemSelected(
                        selectedIndex,
                        adapter.data[selectedIndex] as FilterTypeModel
                    )
                }
                dismiss()
            }
            findSelectedIndex(data.children)
        }
        recyclerView.adapter = adapter
    }

    /**
     * When several options arrive flagged, the last one wins; with none flagged the index stays
     * -1.
     */
    private fun findSelectedIndex(list: List<FilterTypeModel>) {
        for ((index, bean) in list.withIndex()) {
            if (bean.isSelect)
                selectedIndex = index
        }
    }

    fun setSelectListener(selectHouseTypeListener: SelectFilterLandListener): FilterLandTypePopWindows {
        this.listener = selectHouseTypeListener
        return this
    }

    interface SelectFilterLandListener {
        /**
         * 选中item 回调
         * @param position item 位置
         */
        fun onItemSelected(position: Int, item: FilterTypeModel)

        /**
         * 清空， 重置回调
         */
        fun onCleared()
    }
}
