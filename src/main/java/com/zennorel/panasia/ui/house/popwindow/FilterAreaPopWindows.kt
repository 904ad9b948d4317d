/*
 * Shows a pop-up grid of areas, four per row; tapping one passes it to selectListener and
 * dismisses the pop-up. initView builds the grid and its adapter, while show reloads the areas
 * list from the given data and places the pop-up at the anchor.
 */
package com.zennorel.panasia.ui.house.popwindow

import android.content.Context
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.zennorel.business.view.BasePopWindow
import com.zennorel.panasia.R
import com.zennorel.panasia.ui.city.adapter.AreaItemAdapter
import com.zennorel.panasia.ui.me.bean.AreaInfoModel

class FilterAreaPopWindows(context: Context) :
    BasePopWindow(context, R.layout.fragment_select_location_layout) {
    val context: Context = context
    var selectListener: ((AreaInfoModel) -> Unit)? = null
    private var selectedArea: AreaInfoModel? = null

    private val areas = arrayListOf<AreaInfoModel>()

    private lateinit var areaAdapter: AreaItemAdapter

    override fun initView() {
        super.initView()
        val rv: RecyclerView = contentView.findViewById(R.id.rv_area)
        rv.layoutManager = GridLayoutManager(contentView.context, 4)
        areaAdapter = AreaItemAdapter(arrayListOf()) {
            selectListener?.invoke(it)
            dismiss()
        }
        rv.adapter = areaAdapter
        areaAdapter.replaceData(areas)
    }

    /**
     * 在 anchor 处显示区域列表，area 不为空时记为当前选中区域
     */
    fun show(anchor: View, area: AreaInfoModel? = null, data: List<AreaInfoModel>) {
        area?.run {
            selectedArea = area
        }
        // Only a refill of a list that is not empty notifies the adapter, which reads the lateinit
        // areaAdapter, so initView must have run by then.
        if (areas.size == 0) {
            areas.addAll(data)
        } else {
            areas.clear()
            areas.addAll(data)
            areaAdapter.notifyDataSetChanged()
        }
        showAutoPosition(anchor)
    }

}
