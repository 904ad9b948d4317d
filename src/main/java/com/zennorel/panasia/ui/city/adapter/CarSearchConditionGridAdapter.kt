/*
 * Renders the children of one search condition as tappable grid cells and tracks a single selected
 * cell by adapter position, where -1 means no cell is selected. convert paints each cell from
 * selectedPosition at bind time. The click listener changes selectedPosition through
 * setSelectedPosition and redraws the rows it affected, which is what moves the highlight. It then
 * passes the condition's field_name and the tapped child's value, name and position to
 * onItemSelected.
 */
package com.zennorel.panasia.ui.city.adapter

import android.content.Context
import android.graphics.Color
import android.widget.TextView

import com.zennorel.panasia.R
import com.zennorel.panasia.ext.createRoundRectDrawable
import com.zennorel.panasia.ext.getColor
import com.zennorel.panasia.ui.city.mvp.model.CarSearchConditionModel
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

/**
 * The grid rows are models.children, so the data is fixed when the adapter is built.
 * selectedPosition defaults to -1, meaning nothing is highlighted at first.
 */
class CarSearchConditionGridAdapter(
        val context: Context,
        val models: CarSearchConditionModel.Condition,
        val selectedName: String?,
        private var selectedPosition: Int = -1,
        val onItemSelected: ((String, String, String, Int) -> Unit)? = null
) : BaseQuickAdapter<CarSearchConditionModel.Children, BaseViewHolder>(
        R.layout.adapter_car_search_condition_grid_layout,
        models.children) {
    // 选择筛选条件
    fun setSelectedPosition(position: Int) {
        // This only stores the index. A caller outside the click listener must also call
        // notifyItemChanged, or the cells keep their old colours until they are rebound.
        this.selectedPosition = position
    }

    fun getSelectedPosition() = selectedPosition

    override fun convert(helper: BaseViewHolder, item: CarSearchConditionModel.Children) {
        val tvCondition = helper.itemView.findViewById<TextView>(R.id.tv_condition)
        // helper.adapterPosition is read while the row is bound, so the background matches the row
        // being drawn. The selected cell gets #F0F3F8 and every other cell gets color_f4f4f4.
        var bgColor: Int = if (selectedPosition == helper.adapterPosition) {
            Color.parseColor("#F0F3F8")
        } else {
            getColor(R.color.color_f4f4f4)
        }
        tvCondition.background = createRoundRectDrawable(bgColor, 4F)
        tvCondition.text = item.name
        selectedName?.let {
            tvCondition.setTextColor(
                    if (item.name == it)
                        getColor(R.color.colorPrimary)
                    else
                        getColor(R.color.main_text_color))
        }
        // This colour is applied after the name-based one above, so the text colour shown is the
        // one chosen by selectedPosition.
        tvCondition.setTextColor(
                if (selectedPosition == helper.adapterPosition)
                    getColor(R.color.colorPrimary)
                else
                    getColor(R.color.main_text_color))
        tvCondition.setOnClickListener {
            // Tapping the highlighted cell clears the selection. For example, with
            // selectedPosition 2, tapping row 2 sets it to -1 and redraws row 2 with the plain
            // colours.
            if (helper.adapterPosition == selectedPosition) {
                val oldSelectedPosition = selectedPosition
                setSelectedPosition(-1)
                notifyItemChanged(oldSelectedPosition)
            } else {
                // Tapping another cell moves the highlight. For example, with selectedPosition 2,
                // tapping row 5 sets it to 5 and redraws rows 2 and 5.
                val oldSelectedPosition = selectedPosition
                setSelectedPosition(helper.adapterPosition)
                notifyItemChanged(oldSelectedPosition)
                notifyItemChanged(selectedPosition)
            }
            // The callback runs after both selecting and clearing, and always carries the tapped
            // child's value, name and position.
            onItemSelected?.invoke(
                    models.field_name,
                    models.children[helper.adapterPosition].value,
                    models.children[helper.adapterPosition].name,
                    helper.adapterPosition)
        }
    }

    /**
     * Every cell reports the same view type, read from the car_holder_view_type8 integer resource.
     */
    override fun getItemViewType(position: Int) =
            context.resources.getInteger(R.integer.car_holder_view_type8)
}
