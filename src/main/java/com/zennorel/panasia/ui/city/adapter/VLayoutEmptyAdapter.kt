/*
 * Supplies a single-item vlayout block of blank space for a RecyclerView, sizing its one
 * loading_layout view to the full screen width and to height, which defaults to the screen height
 * in pixels.
 */
package com.zennorel.panasia.ui.city.adapter

import android.content.Context

import com.alibaba.android.vlayout.layout.LinearLayoutHelper
import androidx.recyclerview.widget.RecyclerView
import com.zennorel.panasia.R
import com.zennorel.panasia.common.adapter.SimpleVLayoutAdapter
import com.zennorel.panasia.common.viewholder.SimpleViewHolder

/**
 * recycler view的空白部分
 */
class VLayoutEmptyAdapter(val context: Context,val height: Int= context.resources.displayMetrics.heightPixels) :
    SimpleVLayoutAdapter(
        context,
        1,
        LinearLayoutHelper()
    ) {
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        bindPage(holder as SimpleViewHolder,position)
    }

    override fun bindPage(holder: SimpleViewHolder, position: Int) {
        super.bindPage(holder,position)
        val width=context.resources.displayMetrics.widthPixels
        val height=height
        // Edits the item view's existing layout params in place, so the item takes these sizes
        // whatever the layout file declares; layoutParams must already be set.
        holder.itemView.layoutParams.apply {
            this.width=width
            this.height=height

        }
    }

    /**
     * Every position reports the same view type, read from the integer resource
     * car_holder_view_type2.
     */
    override fun getItemViewType(position: Int) = context.resources.getInteger(R.integer.car_holder_view_type2)

    override fun getLayoutResId()=R.layout.loading_layout
}
