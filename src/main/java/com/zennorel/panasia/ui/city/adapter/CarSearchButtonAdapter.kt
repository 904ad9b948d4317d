/*
 * Shows one brand-picker button, inset by 15 scaled units from the top, left and right. Its text
 * is the current selectedBrand or a default prompt. Tapping it opens MoreCarBrandActivity with
 * for_select set to true inside the activity_bundle extra. Because selectedBrand is a var, a
 * caller can change it and rebind to update the label.
 */
package com.zennorel.panasia.ui.city.adapter

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.vlayout.layout.LinearLayoutHelper
import com.zennorel.panasia.R
import com.zennorel.panasia.common.adapter.SimpleVLayoutAdapter
import com.zennorel.panasia.common.viewholder.SimpleViewHolder
import com.zennorel.panasia.ext.createRoundRectDrawable
import com.zennorel.panasia.ext.getColor
import com.zennorel.panasia.ext.getString4
import com.zennorel.panasia.ext.scaleByConfig
import com.zennorel.panasia.ui.city.activity.MoreCarBrandActivity

class CarSearchButtonAdapter(val context: Context, var selectedBrand: String? = null)
    : SimpleVLayoutAdapter(context, 1, LinearLayoutHelper().apply {
        setMarginTop(scaleByConfig(15))
        setMarginLeft(scaleByConfig(15))
        setMarginRight(scaleByConfig(15))
    }
) {

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        bindPage(holder as SimpleViewHolder, position)
    }

    override fun bindPage(holder: SimpleViewHolder, index: Int) {
        super.bindPage(holder, index)
        val btn = holder.itemView.findViewById<TextView>(R.id.btn_brand)
        btn.setOnClickListener {
            // Starts the activity with the button's own context, which shadows the adapter's
            // context inside this listener.
            val context = btn.context
            val bundle = Bundle().apply {
                putBoolean("for_select", true)
            }
            val intent = Intent(context, MoreCarBrandActivity::class.java)
            intent.putExtra("activity_bundle", bundle)
            context.startActivity(intent)
        }
        // A null selectedBrand falls back to the choose-brand string, so setting it back to null
        // and rebinding restores the prompt.
        btn.text = selectedBrand ?: getString4(R.string.car_condition_choose_brand)
        btn.background = createRoundRectDrawable(getColor(R.color.second_hand_top_bar_color), 4f)
    }

    override fun getLayoutResId(): Int
            = R.layout.adapter_car_search_button_layout
}
