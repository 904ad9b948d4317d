/*
 * Shows one row per image URL, loading images[position] into iv_image with a placeholder and
 * corners of scaleByConfig(4).
 */
package com.zennorel.panasia.ui.city.adapter

import android.content.Context
import android.widget.ImageView
import com.alibaba.android.vlayout.layout.LinearLayoutHelper
import com.zennorel.panasia.R
import com.zennorel.panasia.common.adapter.SimpleVLayoutAdapter
import com.zennorel.panasia.common.viewholder.SimpleViewHolder
import com.zennorel.panasia.ext.loadGlideUrl
import com.zennorel.panasia.ext.scaleByConfig

/**
 * images.size is the value handed to the base here. bindPage indexes images by position, so each
 * position must stay below images.size.
 */
class SimpleImagesAdapter(val context: Context, val images: List<String>): SimpleVLayoutAdapter(context, images.size, LinearLayoutHelper()) {
    override fun bindPage(holder: SimpleViewHolder, position: Int) {
        super.bindPage(holder, position)
        holder.itemView.findViewById<ImageView>(R.id.iv_image).apply {
            images[position].loadGlideUrl(this, placeholder = R.drawable.ic_default_img_new, cornerRadiusDp = scaleByConfig(4))
            setOnClickListener {  }
        }
    }

    /**
     * Every row reports the same view type, taken from an integer resource.
     */
    override fun getItemViewType(position: Int): Int = context.resources.getInteger(R.integer.simple_holder_view_type1)

    override fun getLayoutResId(): Int = R.layout.adapter_simple_one_image_layout
}
