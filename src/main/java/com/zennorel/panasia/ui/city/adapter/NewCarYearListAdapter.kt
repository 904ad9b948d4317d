/*
 * Shows one row per year value and highlights one chosen row. selectedPosition marks the
 * highlighted row; a tap moves it, asks both the old and the new row to rebind, and then hands the
 * chosen value to onYearClick.
 */
package com.zennorel.panasia.ui.city.adapter

import android.content.Context
import android.widget.TextView
import com.zennorel.panasia.R
import com.zennorel.panasia.ext.getColor
import com.zennorel.panasia.ext.getString4
import com.zennorel.panasia.ext.getStringFormat
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

internal class NewCarYearListAdapter(val context: Context, years: List<Int>, val onYearClick: (Int) -> Unit) : BaseQuickAdapter<Int, BaseViewHolder>(R.layout.adapter_new_car_year_list_layout, years) {

    val years = years

    /**
     * Starts at 0, so the first row is highlighted before any tap.
     */
    var selectedPosition = 0

    override fun convert(holder: BaseViewHolder, item: Int?) {
        bindYear(holder, item!!)
    }

    protected fun bindYear(holder: BaseViewHolder, position: Int) {
        holder.itemView.findViewById<TextView>(R.id.tv_year).apply {
            // The parameter named position carries the item value. A value of 0 shows the
            // car_detail_all_sell text, and any other value is formatted into
            // car_detail_year_type.
            text =
                    if (position == 0)
                        getString4(R.string.car_detail_all_sell)
                    else
                        getStringFormat(R.string.car_detail_year_type, position.toString())

            if (selectedPosition == holder.layoutPosition)
                setTextColor(getColor(R.color.colorPrimary))
            else
                setTextColor(getColor(R.color.main_text_color))
        }

        holder.itemView.setOnClickListener {
            val oldSelected = selectedPosition

            selectedPosition = holder.layoutPosition

            // Both rows are notified so the old one rebinds to the normal colour and the new one
            // to colorPrimary. For example, tapping row 2 while row 0 is selected redraws rows 2
            // and 0.
            notifyItemChanged(selectedPosition)
            notifyItemChanged(oldSelected)

            // In that case the callback receives years[2], which is the stored value, not the row
            // index.
            onYearClick(years[selectedPosition])
        }
    }
}
