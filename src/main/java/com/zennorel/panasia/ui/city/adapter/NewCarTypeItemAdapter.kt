package com.zennorel.panasia.ui.city.adapter

import android.app.Activity
import android.widget.TextView
import com.zennorel.core.commonext.gone
import com.zennorel.core.commonext.visible
import com.zennorel.panasia.R
import com.zennorel.panasia.ext.getStringFormat
import com.zennorel.panasia.ext.postEvent
import com.zennorel.panasia.ui.city.event.CarTypeSelectEvent
import com.zennorel.panasia.ui.city.mvp.model.CarTypeModel
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

/**
 * Despite its name, selectable set true only shows the price and disables click handling.
 */
internal class NewCarTypeItemAdapter(list: List<CarTypeModel.Car>, val type: Int, val selectable: Boolean = true) : BaseQuickAdapter<CarTypeModel.Car, BaseViewHolder>(R.layout.adapter_new_car_type_item_layout, list) {

    val cars = list

    override fun convert(holder: BaseViewHolder, item: CarTypeModel.Car?) {
        bindCar(holder, item!!)
    }

    protected fun bindCar(holder: BaseViewHolder, item: CarTypeModel.Car) {
        holder.itemView.findViewById<TextView>(R.id.tv_name).text = item.name

        holder.itemView.findViewById<TextView>(R.id.tv_price1).apply {
            text = getStringFormat(R.string.car_detail_factory_price, item.price)
            if (selectable)
                visible()
            else
                gone()
        }

        // When the flag is off, a click reports the chosen type and closes the hosting activity
        holder.itemView.setOnClickListener {
            if (!selectable) {
                // adapterPosition is read at click time; it is -1 while the item is being removed,
                // and then the click is ignored.
                postEvent(CarTypeSelectEvent(cars.getOrNull(holder.adapterPosition) ?: return@setOnClickListener))
                (mContext as? Activity)?.finish()
            }
        }
    }
}
