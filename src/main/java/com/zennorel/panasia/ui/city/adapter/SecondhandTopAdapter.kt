/*
 * Shows one header row with three text buttons, each starting a different activity through
 * context.startActivity. Every bind resizes the row, rebuilds its rounded background and
 * reattaches all three click listeners. Each intent carries an extra under "activity_bundle". The
 * buy button sends a Bundle with "search_car_type" set to 2, while the sell and price buttons send
 * a null Bundle.
 */
package com.zennorel.panasia.ui.city.adapter

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import com.alibaba.android.vlayout.layout.LinearLayoutHelper
import com.zennorel.panasia.R
import com.zennorel.panasia.common.adapter.SimpleVLayoutAdapter
import com.zennorel.panasia.common.viewholder.SimpleViewHolder
import com.zennorel.panasia.ext.createRoundRectDrawable
import com.zennorel.panasia.ext.getColor
import com.zennorel.panasia.PanasiaApplication
import com.zennorel.panasia.ext.scaleByConfig
import com.zennorel.panasia.ui.city.activity.CarEvaluateActivity
import com.zennorel.panasia.ui.city.activity.CarSearchActivity
import com.zennorel.panasia.ui.city.activity.SecondhandCarSellActivity

class SecondhandTopAdapter(val context: Context) : SimpleVLayoutAdapter(context, 1, LinearLayoutHelper()) {
    override fun bindPage(holder: SimpleViewHolder, position: Int) {
        super.bindPage(holder, position)
        // The height is rewritten to scaleByConfig(114) on every bind, inside the item view's
        // existing layout params.
        holder.itemView.layoutParams.height = scaleByConfig(114)
        // Each bind builds a new rounded drawable with radius 4f from the top-bar color resource.
        holder.itemView.findViewById<View>(R.id.top_bg).background = createRoundRectDrawable(getColor(R.color.second_hand_top_bar_color), radius = 4f)
        holder.itemView.findViewById<TextView>(R.id.tv_buy).setOnClickListener {
            val bundle = Bundle()
            bundle.putInt("search_car_type", 2)
            val intent = Intent(context, CarSearchActivity::class.java)
            intent.putExtra("activity_bundle", bundle)
            context.startActivity(intent)
        }
        holder.itemView.findViewById<TextView>(R.id.tv_sell).setOnClickListener {
            PanasiaApplication.instance.run {
                val intent = Intent(context, SecondhandCarSellActivity::class.java)
                // Casting null to Bundle? selects the Bundle overload of putExtra, so the extra is
                // present with a null value.
                intent.putExtra("activity_bundle", null as Bundle?)
                context.startActivity(intent)
            }
        }
        holder.itemView.findViewById<TextView>(R.id.tv_tell_price).setOnClickListener {
            val intent = Intent(context, CarEvaluateActivity::class.java)
            intent.putExtra("activity_bundle", null as Bundle?)
            context.startActivity(intent)
        }
    }

    /**
     * Every position returns the same view type, read from an integer resource.
     */
    override fun getItemViewType(position: Int): Int = context.resources.getInteger(R.integer.car_holder_view_type1)

    override fun getLayoutResId(): Int = R.layout.adapter_second_hand_top_layout
}
