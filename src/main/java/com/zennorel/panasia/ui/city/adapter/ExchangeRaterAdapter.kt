/*
 * Shows a list of strings as one vlayout row whose ViewFlipper cycles through them. Each bind
 * clears the flipper's earlier pages, inflates one text view per string in list order and then
 * starts automatic flipping. The view type comes from an integer resource, so it has to stay
 * distinct from the other adapters sharing the same recycler.
 */
package com.zennorel.panasia.ui.city.adapter

import android.content.Context
import android.view.View
import android.widget.TextView
import android.widget.ViewFlipper
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.vlayout.layout.LinearLayoutHelper
import com.zennorel.panasia.R
import com.zennorel.panasia.common.adapter.SimpleVLayoutAdapter
import com.zennorel.panasia.common.viewholder.SimpleViewHolder

class ExchangeRaterAdapter(private val context: Context, val mList: List<String>, val clickListener: ((Int) -> Unit)? = null) : SimpleVLayoutAdapter(context, 1, LinearLayoutHelper()) {
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Every holder is cast to SimpleViewHolder, and a holder of any other class would throw
        // ClassCastException here.
        bindPage(holder as SimpleViewHolder, position)
    }

    override fun bindPage(holder: SimpleViewHolder, position: Int) {
        super.bindPage(holder, position)

        val flipper = holder.itemView.findViewById<ViewFlipper>(R.id.viewFlipper)
        flipper?.apply {
            // Clearing old pages first keeps a rebind from adding a second copy of each string;
            // three strings bound twice would otherwise give six pages.
            if (childCount > 0) {
                removeAllViews()
            }
            mList.forEach {

                val contentView = View.inflate(this@ExchangeRaterAdapter.context, R.layout.item_hot_scroll_flipper, null) as TextView
                contentView.text = it
                contentView.tag = it
                this.addView(contentView)
            }

            // Flipping is started even when mList is empty, and the flipper then has no pages to
            // show.
            startFlipping()
        }
    }

    override fun getLayoutResId(): Int {
        return R.layout.adapter_today_exchange
    }


    override fun getItemViewType(position: Int): Int {
        return context.resources.getInteger(R.integer.city_exchange_item_type)
    }
}
