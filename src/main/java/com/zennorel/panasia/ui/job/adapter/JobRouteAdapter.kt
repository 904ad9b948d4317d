/*
 * Shows a single route row with two text buttons and reports which one was tapped through
 * onJobClick. The binding and layout come from SimpleVLayoutAdapter, and this class only adds the
 * click wiring, the view type and the layout id.
 */
package com.zennorel.panasia.ui.job.adapter

import android.content.Context
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.vlayout.layout.LinearLayoutHelper
import com.zennorel.panasia.R
import com.zennorel.panasia.common.adapter.SimpleVLayoutAdapter
import com.zennorel.panasia.common.viewholder.SimpleViewHolder

class JobRouteAdapter(val context: Context, val onJobClick: (type: Int) -> Unit) : SimpleVLayoutAdapter(context, 1, LinearLayoutHelper()) {
    /**
     * Sends binding through bindPage, so the holder must be a SimpleViewHolder or the cast throws.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        bindPage(holder as SimpleViewHolder, position)
    }

    override fun bindPage(holder: SimpleViewHolder, position: Int) {
        // Runs the base binding first, then sets the listeners on top of it.
        super.bindPage(holder, position)
        holder.itemView.run {
            // 0 opens job hunting, 1 opens recruiting
            findViewById<TextView>(R.id.tv_hunting).setOnClickListener { onJobClick(0) }
            findViewById<TextView>(R.id.tv_recruit).setOnClickListener { onJobClick(1) }
        }
    }

    override fun getItemViewType(position: Int): Int {
        // Every position gets the same view type, read from the job_holder_view_type1 integer
        // resource.
        return context.resources.getInteger(R.integer.job_holder_view_type1)
    }

    override fun getLayoutResId(): Int {
        return R.layout.adapter_route_job
    }

}
