/*
 * Renders a list of car series as a vlayout grid block, one cell per car. SimpleVLayoutAdapter
 * receives the item count and the grid helper, and this class supplies the cell layout, a single
 * view type and the binding for each cell. Tapping a cell opens NewCarDetailActivity with that
 * car's series id.
 */
package com.zennorel.panasia.ui.city.adapter

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.vlayout.layout.GridLayoutHelper
import com.zennorel.panasia.R
import com.zennorel.panasia.common.adapter.SimpleVLayoutAdapter
import com.zennorel.panasia.common.viewholder.SimpleViewHolder
import com.zennorel.panasia.ext.loadGlideUrl
import com.zennorel.panasia.ext.scaleByConfig
import com.zennorel.panasia.ui.city.activity.NewCarDetailActivity
import com.zennorel.panasia.ui.city.mvp.model.MainCarModel

/**
 * GridLayoutHelper(3, cars.size) lays the cells out three to a row, so 7 cars give rows of 3, 3
 * and 1.
 */
internal class MainCarGridItemAdapter(val context: Context, val cars: List<MainCarModel.Car>) : SimpleVLayoutAdapter(context, cars.size, GridLayoutHelper(3, cars.size)) {

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast assumes every holder from the base adapter is a SimpleViewHolder; any other
        // holder type throws ClassCastException.
        bindPage(holder as SimpleViewHolder, position)
    }

    override fun bindPage(holder: SimpleViewHolder, position: Int) {
        super.bindPage(holder, position)
        val car = cars[position]

        // Only the first series image is shown, and no load call is made when the image list is
        // empty.
        car.series_img.getOrNull(0)?.let { img ->
            img.loadGlideUrl(holder.itemView.findViewById<ImageView>(R.id.iv_car), R.drawable.ic_default_img_new, cornerRadiusDp = scaleByConfig(4))
        }

        holder.itemView.findViewById<TextView>(R.id.tv_car).text = car.name

        holder.itemView.setOnClickListener {
            val bundle = Bundle()
            // The id is looked up through holder.itemIndex when the click happens, not taken from
            // the car captured at bind time.
            bundle.putInt("series_id", cars[holder.itemIndex].id)
            val intent = Intent(context, NewCarDetailActivity::class.java)
            intent.putExtra("activity_bundle", bundle)
            context.startActivity(intent)
        }
    }

    override fun getItemViewType(position: Int): Int {
        // Every position returns the same integer resource, so all cells share one view type.
        return context.resources.getInteger(R.integer.car_holder_view_type3)
    }

    override fun getLayoutResId() = R.layout.adapter_main_car_grid_item_layout
}
