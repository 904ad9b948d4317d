/*
 * Shows a vertical list of car search condition rows, one per CityPageModel.CarSearch entry, each
 * with a title and up to four option labels. The row count is passed to SimpleVLayoutAdapter once,
 * taken from conditions.size at construction. onBindViewHolder casts the holder and hands it to
 * bindPage, which sizes the row, clears all four option slots and then fills the ones that have
 * data. Tapping a filled option opens CarSearchActivity with the row's field_name and the option's
 * value, nested in a Bundle under "activity_bundle".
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
import com.zennorel.panasia.ext.scaleByConfig
import com.zennorel.panasia.ui.city.activity.CarSearchActivity
import com.zennorel.panasia.ui.city.mvp.model.CityPageModel

/**
 * Desc 车辆搜索条件适配器
 */
class CityCarConditionAdapter(
    val context: Context,
    val conditions: MutableList<CityPageModel.CarSearch>
) : SimpleVLayoutAdapter(context, conditions.size, LinearLayoutHelper()) {

    /**
     * The cast assumes the superclass creates every holder as a SimpleViewHolder; any other holder
     * type would throw ClassCastException here.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        bindPage(holder as SimpleViewHolder, position)
    }

    /**
     * super.bindPage runs before the row-specific work, so the height and texts set below are
     * applied after whatever the base class binds.
     */
    override fun bindPage(holder: SimpleViewHolder, position: Int) {
        super.bindPage(holder, position)
        // The height is reset on every bind to scaleByConfig(40), which replaces whatever height
        // the inflated layout declared.
        holder.itemView.layoutParams.height = scaleByConfig(40)
        val nowCondition = conditions[position]
        holder.itemView.findViewById<TextView>(R.id.tv_condition_title).text =
            nowCondition.name
        // Only the first four children are shown; any beyond index 3 are dropped. If a row has
        // fewer, the missing slots are left with no text and no click listener.
        listOf(R.id.tv_condition_1, R.id.tv_condition_2, R.id.tv_condition_3, R.id.tv_condition_4).forEach { id ->
            holder.itemView.findViewById<TextView>(id).apply {
                // Holders are recycled, so every slot is wiped first; otherwise a row with two
                // options could keep the third and fourth labels and click targets of a row bound
                // earlier.
                text = ""
                setOnClickListener(null)
            }
        }
        // getOrNull gives null for a missing index, so short lists do not crash; with two
        // children, indexes 2 and 3 are skipped and those slots stay blank.
        nowCondition.children.getOrNull(0)?.let { model ->
            holder.itemView.findViewById<TextView>(R.id.tv_condition_1).apply {
                text = model.name
                // The lambda captures nowCondition and model from this bind; rebinding replaces
                // the listener, so a recycled view never launches the previous row's values.
                setOnClickListener {
                    context.apply {
                        // The two strings go into a separate Bundle that rides inside the Intent
                        // as one extra, not as top-level Intent extras.
                        val bundle = Bundle().also { bundle ->
                            bundle.putString("condition_field_name", nowCondition.field_name)
                            bundle.putString("condition_value", model.value)
                        }
                        startActivity(Intent(this, CarSearchActivity::class.java).apply {
                            putExtra("activity_bundle", bundle)
                        })
                    }
                }
            }
        }
        // Same as slot one, but reads children[1] into tv_condition_2.
        nowCondition.children.getOrNull(1)?.let { model ->
            holder.itemView.findViewById<TextView>(R.id.tv_condition_2).apply {
                text = model.name
                setOnClickListener {
                    context.apply {
                        val bundle = Bundle().also { bundle ->
                            bundle.putString("condition_field_name", nowCondition.field_name)
                            bundle.putString("condition_value", model.value)
                        }
                        startActivity(Intent(this, CarSearchActivity::class.java).apply {
                            putExtra("activity_bundle", bundle)
                        })
                    }
                }
            }
        }
        // Same as slot one, but reads children[2] into tv_condition_3.
        nowCondition.children.getOrNull(2)?.let { model ->
            holder.itemView.findViewById<TextView>(R.id.tv_condition_3).apply {
                text = model.name
                setOnClickListener {
                    context.apply {
                        val bundle = Bundle().also { bundle ->
                            bundle.putString("condition_field_name", nowCondition.field_name)
                            bundle.putString("condition_value", model.value)
                        }
                        startActivity(Intent(this, CarSearchActivity::class.java).apply {
                            putExtra("activity_bundle", bundle)
                        })
                    }
                }
            }
        }
        // Same as slot one, but reads children[3] into tv_condition_4.
        nowCondition.children.getOrNull(3)?.let { model ->
            holder.itemView.findViewById<TextView>(R.id.tv_condition_4).apply {
                text = model.name
                setOnClickListener {
                    context.apply {
                        val bundle = Bundle().also { bundle ->
                            bundle.putString("condition_field_name", nowCondition.field_name)
                            bundle.putString("condition_value", model.value)
                        }
                        startActivity(Intent(this, CarSearchActivity::class.java).apply {
                            putExtra("activity_bundle", bundle)
                        })
                    }
                }
            }
        }
    }

    /**
     * Every position returns the same type from an integer resource, so all rows share one holder
     * pool; position is ignored.
     */
    override fun getItemViewType(position: Int): Int {
        return context.resources.getInteger(R.integer.city_channel_holder_view_type6)
    }

    override fun getLayoutResId(): Int {
        return R.layout.adapter_city_car_condition_layout
    }
}
