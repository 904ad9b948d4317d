/*
 * Draws a one-row footer under the search history, whose look and tap action come from a
 * three-value state. In the hidden state the row collapses to zero height. In show-all it carries
 * the all-records text, and a tap moves it to clear-history and calls onShowAll. In clear-history
 * it carries the clear text, and a tap calls onClearHistory.
 */
package com.zennorel.panasia.ui.news.adapter

import android.app.Activity
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.vlayout.VirtualLayoutManager
import com.alibaba.android.vlayout.layout.SingleLayoutHelper
import com.zennorel.panasia.R
import com.zennorel.panasia.common.adapter.SimpleVLayoutAdapter
import com.zennorel.panasia.common.viewholder.SimpleViewHolder
import com.zennorel.panasia.ext.getString4

class HistoryFooterAdapter(val activity: Activity, val mListener: OnShowAllListener) : SimpleVLayoutAdapter(activity, 1, SingleLayoutHelper()) {
    /**
     * Starts hidden, so the footer takes no space until a state is set and the row is bound again.
     */
    private var state = STATE_HIDDEN
    override fun getLayoutResId(): Int {
        return R.layout.item_search_history_footer
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        bindPage(holder as SimpleViewHolder, position)
    }

    /**
     * Changes the state without rebinding, so the label only follows at the next bind; updateState
     * does both.
     */
    fun setState(state: Int) {
        this.state = state
    }

    fun getState(): Int {
        return state
    }

    fun updateState(state: Int) {
        this.state = state
        notifyDataSetChanged()
    }

    override fun bindPage(holder: SimpleViewHolder, position: Int) {
        holder.itemView.setOnClickListener(View.OnClickListener {
            when (getState()) {
                STATE_SHOW_ALL -> {
                    setState(STATE_CLEAR_HISTORY)
                    mListener.onShowAll()
                }
                STATE_CLEAR_HISTORY -> mListener.onClearHistory()
                else -> {
                }
            }
        })
        if (state == STATE_HIDDEN) {
            // A width of -1 fills the parent and a height of 0 hides the row while keeping it in
            // the layout. super.bindPage is skipped in this state.
            holder.itemView.layoutParams = VirtualLayoutManager.LayoutParams(VirtualLayoutManager.LayoutParams(-1, 0))
        } else {
            super.bindPage(holder, position)
            when (state) {
                STATE_SHOW_ALL -> {
                    val textView = holder.itemView.findViewById<TextView>(R.id.tv_title)
                    textView.text = getString4(R.string.all_search_record)
                }
                STATE_CLEAR_HISTORY -> {
                    val textView = holder.itemView.findViewById<TextView>(R.id.tv_title)
                    textView.text = getString4(R.string.clear_history_record)
                }
                else -> {
                }
            }
        }
    }

    interface OnShowAllListener {
        fun onShowAll()
        fun onClearHistory()
    }

    companion object {
        const val STATE_HIDDEN = 0
        const val STATE_SHOW_ALL = 1
        const val STATE_CLEAR_HISTORY = 2
    }
}
