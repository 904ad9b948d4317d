/*
 * Binds a single header row for the city history list and forwards taps on its iv_delete image to
 * OnShowAllListener. rl_layout is hidden or shown from displayState, and updateDisplayState
 * changes that state and triggers a rebind.
 */
package com.zennorel.panasia.ui.city.adapter

import android.app.Activity
import android.view.View
import android.widget.ImageView
import com.alibaba.android.vlayout.layout.SingleLayoutHelper
import com.zennorel.core.commonext.invisible
import com.zennorel.core.commonext.visible
import com.zennorel.panasia.R
import com.zennorel.panasia.common.adapter.SimpleVLayoutAdapter
import com.zennorel.panasia.common.viewholder.SimpleViewHolder

class CityHistoryHeaderAdapter(val activity: Activity, val mListener: OnShowAllListener) : SimpleVLayoutAdapter(activity, 1, SingleLayoutHelper()) {

    /**
     * Starts collapsed, so rl_layout is visible on the first bind.
     */
    var displayState = STATE_COLLAPSED  // 展开/折叠

    companion object {
        const val STATE_EXPANDED = 0            // 展开
        const val STATE_COLLAPSED = 2          // 折叠
    }

    override fun bindPage(holder: SimpleViewHolder, position: Int) {

        val ivExpandAll = holder.itemView.findViewById<ImageView>(R.id.iv_delete)

        ivExpandAll.setOnClickListener { mListener.onShowAll() }

        val rlLayout = holder.itemView.findViewById<View>(R.id.rl_layout)

        // Only STATE_EXPANDED hides the row; any other value shows it. invisible keeps the row's
        // space in the layout, so the header height does not change.
        if (displayState == STATE_EXPANDED) {
            rlLayout.invisible()
        } else {
            rlLayout.visible()
        }
    }

    fun updateDisplayState(state: Int) {
        displayState = state
        // The rebind is what applies the new state; assigning displayState alone changes nothing
        // on screen.
        notifyDataSetChanged()
    }

    override fun getLayoutResId(): Int {
        return R.layout.item_city_history_header
    }

    interface OnShowAllListener {
        fun onShowAll()
    }
}
