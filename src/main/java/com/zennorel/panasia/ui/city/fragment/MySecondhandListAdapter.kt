/*
 * Binds a user's own second-hand car listings into rows that show the title, location, price,
 * creation day and a three-step sale-status bar. Each row has modify and delete buttons whose taps
 * go to the optional callbacks the owner sets. A tap on the row opens the car's detail screen. The
 * row handlers find their car at tap time by looking up the holder's current layout position in
 * the constructor's list, not by keeping the bound item.
 */
package com.zennorel.panasia.ui.city.fragment

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView

import com.zennorel.panasia.R
import com.zennorel.panasia.ext.createRoundRectDrawable
import com.zennorel.panasia.ext.createStrokeRoundRectDrawable
import com.zennorel.panasia.ext.formatDateMillis
import com.zennorel.panasia.ext.getColor
import com.zennorel.panasia.ui.city.activity.SecondhandCarDetailActivity
import com.zennorel.panasia.ui.city.mvp.model.SecondhandCarModelList
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

class MySecondhandListAdapter(datas: MutableList<SecondhandCarModelList.CarModel>) :
    BaseQuickAdapter<SecondhandCarModelList.CarModel, BaseViewHolder>(R.layout.adapter_my_secondhand_list_layout, datas) {

    /**
     * Optional callbacks set by the owner; a tap does nothing while a callback is null. Each one
     * receives the car and its position.
     */
    var modifyListener: ((SecondhandCarModelList.CarModel, position: Int) -> Unit)? = null
    var deleteListener: ((SecondhandCarModelList.CarModel, position: Int) -> Unit)? = null
    /**
     * Keeps the list given to the constructor; the click handlers below index into it.
     */
    val cars = datas
    override fun convert(holder: BaseViewHolder, item: SecondhandCarModelList.CarModel) {
        bindItem(holder, item)
    }

    protected fun bindItem(holder: BaseViewHolder, item: SecondhandCarModelList.CarModel) {

        holder.getView<TextView>(R.id.tv_modify)
            .let {
                it.background =
                    createStrokeRoundRectDrawable(
                        getColor(R.color.colorPrimary),
                        4.0f
                    )
                // The position is read when the tap happens, not at bind time, so a recycled or
                // moved row still reports its current position.
                it.setOnClickListener {
                    modifyListener?.invoke(cars[holder.layoutPosition], holder.layoutPosition)
                }
            }

        holder.getView<TextView>(R.id.tv_delete)
            .let {
                it.background = createRoundRectDrawable(getColor(R.color.colorPrimary), 4.0f)
                it.setOnClickListener {
                    deleteListener?.invoke(cars[holder.layoutPosition], holder.layoutPosition)
                }
            }

        holder.getView<TextView>(R.id.tv_sale_state_1).let {
            holder.getView<TextView>(R.id.tv_sale_state_2)
            holder.getView<TextView>(R.id.tv_sale_state_3)
            val state_color_1_2: View = holder.getView<View>(R.id.state12)
            val state_color_2_3: View = holder.getView<View>(R.id.state23)
            // The steps light up from left to right: status 0 lights only the first label, 1
            // lights the first two labels and the first connector, and 2 lights all three labels
            // and both connectors. Any other value leaves the colors this recycled row had before.
            when (item.sales_status) {
                0 -> {
                    it.setTextColor(getColor(R.color.colorPrimary))
                    holder.getView<TextView>(R.id.tv_sale_state_2)
                        .setTextColor(getColor(R.color.color_666))
                    holder.getView<TextView>(R.id.tv_sale_state_3)
                        .setTextColor(getColor(R.color.color_666))

                    state_color_1_2.setBackgroundColor(getColor(R.color.color_f5f6f8))
                    state_color_2_3.setBackgroundColor(getColor(R.color.color_f5f6f8))
                }

                1 -> {
                    it.setTextColor(getColor(R.color.colorPrimary))
                    holder.getView<TextView>(R.id.tv_sale_state_2)
                        .setTextColor(getColor(R.color.colorPrimary))
                    holder.getView<TextView>(R.id.tv_sale_state_3)
                        .setTextColor(getColor(R.color.color_666))
                    state_color_1_2.setBackgroundColor(getColor(R.color.colorPrimary))
                    state_color_2_3.setBackgroundColor(getColor(R.color.color_f5f6f8))
                }

                2 -> {
                    it.setTextColor(getColor(R.color.colorPrimary))
                    holder.getView<TextView>(R.id.tv_sale_state_2)
                        .setTextColor(getColor(R.color.colorPrimary))
                    holder.getView<TextView>(R.id.tv_sale_state_3)
                        .setTextColor(getColor(R.color.colorPrimary))
                    state_color_1_2.setBackgroundColor(getColor(R.color.colorPrimary))
                    state_color_2_3.setBackgroundColor(getColor(R.color.colorPrimary))
                }
            }
        }

        holder.getView<TextView>(R.id.title).text = item.type_name
        // The location falls back from city to province to country, whichever is first non-blank.
        // For example, a blank city, province "P", mileage "5" and first card time "F" give
        // "P/5/F".
        holder.getView<TextView>(R.id.sub_title).text =
            "${
                when {
                    item.city_name.isNotBlank() -> item.city_name
                    item.province_name.isNotBlank() -> item.province_name
                    else -> item.country_name
                }
            }/${item.mileage}/${item.first_card_time}"
        // The title shown is the type name and the brand name joined by a space, for example "SUV"
        // and "B" give "SUV B".
        holder.getView<TextView>(R.id.title).text = "${item.type_name} ${item.brand_name}"
        holder.getView<TextView>(R.id.price).text = item.price
        // create_time is in seconds and is scaled to milliseconds. The 1000L literal makes the
        // product a Long, so a value of 3,000,000 seconds gives 3,000,000,000 ms without
        // overflowing past Int's 2,147,483,647.
        holder.getView<TextView>(R.id.tv_create_time).text =
            formatDateMillis(item.create_time * 1000L, "yyyy-MM-dd")

        holder.itemView.apply {
            setOnClickListener {
                mContext.apply {
                    val bundle = Bundle().apply {
                        // Sends the id of the car at the tapped position to the detail screen,
                        // inside the bundle stored under the "activity_bundle" extra.
                        putInt("car_model_id", (cars[holder.layoutPosition].id))
                    }
                    var intent: Intent? = null
                    intent = Intent(this, SecondhandCarDetailActivity::class.java)
                    intent?.putExtra("activity_bundle", bundle)
                    startActivity(intent)
                }
            }
        }


    }
}
