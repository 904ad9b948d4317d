/*
 * Shows a single full-size row that hosts a business list fragment and, depending on selectMode, a
 * map button with a hint. bindPage does all the work: it makes the row fill its parent, schedules
 * the fragment swap into fl_list, wires the map button to BusinessListActivity and picks the hint
 * text. onBindViewHolder only forwards to it. The same selectMode is passed into the hosted
 * fragment, so the row's hint and the list it shows are configured together.
 */
package com.zennorel.panasia.ui.city.adapter

import android.content.Context
import android.view.View
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.widget.TextView
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.vlayout.VirtualLayoutManager
import com.alibaba.android.vlayout.layout.LinearLayoutHelper
import com.zennorel.core.commonext.gone
import com.zennorel.core.commonext.visible
import com.zennorel.panasia.R
import com.zennorel.panasia.common.adapter.SimpleVLayoutAdapter
import com.zennorel.panasia.common.viewholder.SimpleViewHolder
import com.zennorel.panasia.ui.city.activity.BusinessListActivity
import com.zennorel.panasia.ui.city.fragment.CityBusinessListFragment
import com.blankj.utilcode.util.FragmentUtils

/**
 * 商家列表适配器
 */
class BusinessListAdapter(private val context: Context, val fragmentManager: FragmentManager, val selectMode: Boolean = true) : SimpleVLayoutAdapter(context, 1, LinearLayoutHelper()) {
    override fun getLayoutResId(): Int
            = R.layout.adapter_business_list

    /**
     * Every position reports the same view type, read from an integer resource, which fits an
     * adapter that holds exactly one row.
     */
    override fun getItemViewType(position: Int): Int {
        return context.resources.getInteger(R.integer.city_business_list_item_type)
    }

    override fun bindPage(holder: SimpleViewHolder, index: Int) {
        holder.itemView.layoutParams = VirtualLayoutManager.LayoutParams(VirtualLayoutManager.LayoutParams(MATCH_PARENT, MATCH_PARENT))
        var map = holder.itemView.findViewById<TextView>(R.id.iv_map)
        var hint = holder.itemView.findViewById<TextView>(com.zennorel.chat.R.id.tv_hint)
        // Each bind swaps a fresh list fragment into fl_list without adding to the back stack, so
        // rebinding replaces the old list rather than stacking copies. The swap waits until the row
        // is attached, where the fragment manager can find fl_list.
        holder.itemView.post { FragmentUtils.replace(fragmentManager, CityBusinessListFragment.newInstance(selectMode), R.id.fl_list, false) }
        map.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                BusinessListActivity.start(context)
            }

        })
        // When selectMode is true, the map entry and the select hint are shown. When it is false,
        // the map is hidden with gone, so it takes no space, and the nearby hint is shown.
        if(selectMode) {
            map.visible()
            hint.text = context.getString(R.string.string_business_select_hint)
        } else {
            map.gone()
            hint.text = context.getString(R.string.string_business_near_hint)
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        bindPage(holder as SimpleViewHolder, position)
    }
}
