/*
 * Shows a pop-up list of food categories and reports one choice to a listener. The list is built
 * inside clearBackground from whatever categories holds at that moment, so categories and
 * withListener must be set before it runs. selectedIndex carries the choice from click to click.
 * It starts at the last row whose isSelect is true. Each click clears that row's flag, sets the
 * new row's flag and closes the pop-up.
 */
package com.zennorel.panasia.ui.city.popwindow

import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.zennorel.business.view.BasePopWindow
import com.zennorel.panasia.R
import com.zennorel.panasia.ui.city.adapter.FilterFoodAdapter
import com.zennorel.panasia.ui.city.mvp.model.Category

class FilterFoodPopWindows(val context: Context) : BasePopWindow(
    context, R.layout.dialog_city_choose_price
) {
    private var listener: SelectFilterLandListener? = null
    private var adapter: FilterFoodAdapter? = null
    /**
     * -1 means no row is chosen; otherwise it indexes the adapter's data list.
     */
    private var selectedIndex = -1

    var categories: List<Category>? = null

    override fun clearBackground() {
        super.clearBackground()

        val recyclerView = contentView.findViewById<RecyclerView>(R.id.rlv_price)
        recyclerView.layoutManager = LinearLayoutManager(context)

        // When categories is null no adapter is made, and the RecyclerView is given a null
        // adapter.
        categories?.let { categoryItems ->
            adapter = FilterFoodAdapter(context, categoryItems.toMutableList())

            adapter?.setOnItemClickListener { adapter, _, position ->
                // 取消当前选中状态
                if (selectedIndex >= 0) {
                    val currentSelected = adapter.getData()[selectedIndex] as Category
                    currentSelected.isSelect = false
                    adapter.notifyItemChanged(selectedIndex)
                }

                // 更新选中状态
                if (selectedIndex != position) {  // 如果选择的不是已经选中的项目
                    val selectedItem = adapter.getData()[position] as Category
                    selectedItem.isSelect = true
                    adapter.notifyItemChanged(position)
                    selectedIndex = position

                    // 调用回调
                    when {
                        // A category whose id is "0" counts as the all entry and goes to
                        // onAllSelected; any other category goes to onCategorySelected with its
                        // row index.
                        selectedItem.id == "0" -> listener?.onAllSelected()
                        listener != null -> listener?.onCategorySelected(
                            selectedIndex,
                            adapter.getData()[selectedIndex] as Category
                        )
                    }
                }else{//点击的是同一个item
                    //默认第一项为不限..这里要单独处理
                    selectedIndex=0
                    // Clicking the row that is already chosen falls back to row 0, which is
                    // flagged again, and the listener hears onAllSelected instead of a deselect.
                    val selectedItem = adapter.getData()[selectedIndex] as Category
                    selectedItem.isSelect = true
                    listener?.onAllSelected()
                }
                dismiss()
            }

            // Runs after the adapter is set up so the first click knows which row to clear; if
            // several rows are flagged, the last one wins.
            findSelectedIndex(categoryItems)
        }

        recyclerView.adapter = adapter
    }

    private fun findSelectedIndex(categories: List<Category>) {
        categories.forEachIndexed { index, category ->
            if (category.isSelect) {
                selectedIndex = index
            }
        }
    }

    /**
     * Returns this so the call can be chained after the constructor.
     */
    fun withListener(selectHouseTypeListener: SelectFilterLandListener): FilterFoodPopWindows {
        this.listener = selectHouseTypeListener
        return this
    }


    interface SelectFilterLandListener {
        fun onCategorySelected(index: Int, category: Category)

        fun onAllSelected()
    }
}
