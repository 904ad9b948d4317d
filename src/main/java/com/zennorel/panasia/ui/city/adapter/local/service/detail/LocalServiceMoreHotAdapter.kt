/*
 * Shows a vertical list of services. Each row binds the image, title, master and sub category, and
 * description of one LocalMainServiceList.Service, and passes that service to onItemClick when
 * tapped. Unlike the other single-column adapters here, it overrides getItemCount rather than
 * getItemViewType.
 */
package com.zennorel.panasia.ui.city.adapter.local.service.detail

import android.content.Context
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.alibaba.android.vlayout.layout.LinearLayoutHelper
import com.zennorel.panasia.R
import com.zennorel.panasia.common.adapter.SimpleVLayoutAdapter
import com.zennorel.panasia.common.viewholder.SimpleViewHolder
import com.zennorel.panasia.ext.loadGlideUrl
import com.zennorel.panasia.ext.scaleByConfig
import com.zennorel.panasia.ui.city.mvp.model.LocalMainServiceList

class LocalServiceMoreHotAdapter(
    val context: Context,
    val list: List<LocalMainServiceList.Service>,
    val onItemClick: (LocalMainServiceList.Service) -> Unit
) : SimpleVLayoutAdapter(context, list.size, LinearLayoutHelper()) {
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        bindPage(holder as SimpleViewHolder, position)
    }

    override fun bindPage(holder: SimpleViewHolder, position: Int) {
        super.bindPage(holder, position)
        val itemView = holder.itemView
        val data = list[position]

        // Loads img into iv_hot with the shape_default_bg placeholder and a corner radius of 4
        // units scaled through scaleByConfig.
        data.img.loadGlideUrl(
            itemView.findViewById<ImageView>(R.id.iv_hot),
            placeholder = R.drawable.shape_default_bg,
            cornerRadiusDp = scaleByConfig(4)
        )
        itemView.findViewById<TextView>(R.id.tv_hot_title).text = data.title
        itemView.findViewById<TextView>(R.id.tv_type1).text = data.master_category
        itemView.findViewById<TextView>(R.id.tv_type2).text = data.sub_category
        itemView.findViewById<TextView>(R.id.tv_hot_content).text = data.describe

        // setOnClickListener replaces any earlier listener, so a recycled row reports the service
        // bound to it last and not an older one.
        itemView.setOnClickListener {
            onItemClick(data)
        }
    }

    /**
     * Counts directly from list, which gives the same size that was passed to the base
     * constructor.
     */
    override fun getItemCount(): Int {
        return list.size
    }

    override fun getLayoutResId(): Int {
        return R.layout.adapter_local_service_hot_adapter
    }
}
