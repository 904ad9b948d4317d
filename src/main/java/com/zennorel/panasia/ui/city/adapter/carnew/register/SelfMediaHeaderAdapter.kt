/*
 * Shows a single header banner image loaded from url, as the one item of a SingleLayoutHelper
 * section. Each bind sets the item height to scaleByConfig(130), then has Glide load the url
 * center-cropped into banner_icon. As a result, the image covers the fixed-height box and any
 * overflow is trimmed.
 */
package com.zennorel.panasia.ui.city.adapter.carnew.register

import android.content.Context
import android.widget.ImageView
import com.alibaba.android.vlayout.layout.SingleLayoutHelper
import com.zennorel.panasia.R
import com.zennorel.panasia.common.adapter.SimpleVLayoutAdapter
import com.zennorel.panasia.common.viewholder.SimpleViewHolder
import com.zennorel.panasia.ext.scaleByConfig
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions

class SelfMediaHeaderAdapter(
    context: Context,
    val url : String,
) : SimpleVLayoutAdapter(context, 1, SingleLayoutHelper()) {


    val adapterContext: Context = context

    @Suppress("CAST_NEVER_SUCCEEDS")
    override fun onBindViewHolder(holder: androidx.recyclerview.widget.RecyclerView.ViewHolder, position: Int) {
        bindPage(holder as SimpleViewHolder,position)
    }


    override fun bindPage(holder: SimpleViewHolder, position: Int) {
        super.bindPage(holder, position)
        // The height is set on each bind, before the load, so the banner keeps a fixed scaled
        // height whatever the image's size.
        holder.itemView.layoutParams.height =scaleByConfig(130)
        // Glide.with(adapterContext) scopes the request to that context; centerCrop scales the
        // image to cover the view and cuts off the excess.
        Glide.with(adapterContext).load(url).apply(RequestOptions().centerCrop()).into(holder.getView<ImageView>(R.id.banner_icon))
    }

    /**
     * The view type comes from the self_media_holder_view_type4 integer resource.
     */
    override fun getItemViewType(position: Int): Int {
        return adapterContext.resources.getInteger(
            R.integer.self_media_holder_view_type4
        )
    }

    override fun getLayoutResId(): Int {
        return R.layout.adapter_self_media_header_layout
    }
}
