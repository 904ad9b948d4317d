/*
 * Renders a single form row with a title and two radio buttons, and keeps the chosen value in the
 * shared conditionMap that the owner supplies. Each option Triple is read as a label, a key in
 * conditionMap, and the value stored under that key. Clicking a button writes its pair. Binding
 * restores or seeds the selection, and validate checks the stored value before submission.
 */
package com.zennorel.panasia.ui.city.adapter.secondhand.sell

import androidx.recyclerview.widget.RecyclerView
import android.content.Context
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import com.alibaba.android.vlayout.layout.LinearLayoutHelper
import com.zennorel.panasia.R
import com.zennorel.panasia.common.viewholder.SimpleViewHolder
import com.zennorel.panasia.ext.getString4
import com.zennorel.panasia.ext.scaleByConfig
import com.blankj.utilcode.util.ToastUtils

class SecondhandSellRadioItemAdapter(
    context: Context,
    val title: String,
    val options1: Triple<String, String, String>,
    val options2: Triple<String, String, String>,
    val conditionMap: MutableMap<String, String>,
    val type: Int = 1
) : SimpleCheckContentAdapter(context, 1, LinearLayoutHelper()) {

    val ctx = context

    override fun getLayoutResId(): Int = R.layout.adapter_secondhand_sell_select_item_layout

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, i: Int) {
        super.onBindViewHolder(holder, i)
        // The row height is rescaled on every bind from a base of 50 through scaleByConfig.
        holder.itemView.layoutParams.height = scaleByConfig(50)

        holder.itemView.findViewById<TextView>(R.id.tv_main).apply {
            this.text = title
        }
        holder.itemView.findViewById<RadioButton>(R.id.rb_one).apply {
            this.text = options1.first
            this.setOnClickListener {
                // A click only writes into conditionMap and never removes the other option's
                // entry, so when the two options use different keys, both can end up stored.
                conditionMap[options1.second] = options1.third
            }
        }
        holder.itemView.findViewById<RadioButton>(R.id.rb_two).apply {
            this.text = options2.first
            this.setOnClickListener {
                conditionMap[options2.second] = options2.third
            }
        }
        // Binding restores the checked button from conditionMap; only when no choice is stored yet
        // does it check the button from type and write the matching value into conditionMap.
        when {
            // options2 is tested first, so if conditionMap holds matching values for both options,
            // rb_two is the one checked.
            conditionMap[options2.second] == options2.third ->
                holder.itemView.findViewById<RadioGroup>(R.id.rg_main).check(R.id.rb_two)
            conditionMap[options1.second] == options1.third ->
                holder.itemView.findViewById<RadioGroup>(R.id.rg_main).check(R.id.rb_one)
            type == 1 -> {
                holder.itemView.findViewById<RadioGroup>(R.id.rg_main).check(R.id.rb_one)
                conditionMap[options1.second] = options1.third
            }
            else -> {
                holder.itemView.findViewById<RadioGroup>(R.id.rg_main).check(R.id.rb_two)
                conditionMap[options2.second] = options2.third
            }
        }

    }

    override fun getItemViewType(i: Int): Int =
        ctx.resources.getInteger(R.integer.car_publish_holder_view_type4)

    override fun validate(): Boolean {
        // Only the key from options2 is read, and any non-blank value under it passes, so when
        // both options share one key, either choice satisfies the check.
        val result = conditionMap[options2.second]
        if (result.isNullOrBlank()) {
            ToastUtils.showLong(getString4(R.string.secondhand_select_tip) + title)
            return false
        } else {
            return true
        }
    }
}
