/*
 * Shows one row holding a four-column grid of the options for a single search condition, and
 * remembers which option is picked. Each bind builds a new CarSearchConditionGridAdapter seeded
 * with selectedIndex. The grid's selection callback updates selectedIndex and passes the key and
 * value on to onSelect.
 */
package com.zennorel.panasia.ui.city.adapter

import android.content.Context
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.vlayout.layout.LinearLayoutHelper
import com.zennorel.panasia.R
import com.zennorel.panasia.common.adapter.SimpleVLayoutAdapter
import com.zennorel.panasia.common.viewholder.SimpleViewHolder
import com.zennorel.panasia.ui.city.mvp.model.CarSearchConditionModel

class CarSearchConditionAdapter(
    val context: Context,
    val condition: CarSearchConditionModel.Condition,
    val onSelect: ((key: String?, value: String?) -> Unit)? = null) : SimpleVLayoutAdapter(context, 1, LinearLayoutHelper()) {

    override fun getLayoutResId(): Int
            = R.layout.recyclerview_layout

    override fun getItemViewType(position: Int): Int {
        return context.resources.getInteger(R.integer.car_holder_view_type7)
    }

    /**
     * A value of -1 means no option is picked. The field lives on the adapter rather than the
     * grid, so a rebuilt grid shows the same choice.
     */
    private var selectedIndex = -1

    override fun bindPage(holder: SimpleViewHolder, index: Int) {
        super.bindPage(holder, index)
        var recyclerView  = holder.itemView.findViewById<RecyclerView>(R.id.recycler_view)
          recyclerView.layoutManager = GridLayoutManager(recyclerView.context, 4)
          // Tapping the picked option again clears it. With selectedIndex at 2, tapping 2 gives
          // -1, while tapping 5 gives 5. onSelect is called in both cases.
          recyclerView.adapter = CarSearchConditionGridAdapter(recyclerView.context, condition, null,
                  selectedPosition = selectedIndex, onItemSelected = { k, v, _, index ->
              val cleared = index == selectedIndex
              selectedIndex = if (cleared) -1 else index
              onSelect?.invoke(k, v)
          })
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        bindPage(holder as SimpleViewHolder, position)
    }

}
