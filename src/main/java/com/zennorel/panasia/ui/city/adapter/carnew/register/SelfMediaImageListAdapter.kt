/*
 * Shows a titled horizontal strip of images in one vlayout item and opens a full-screen preview
 * when an image is tapped. Each bind gives rv_album a fresh horizontal LinearLayoutManager and a
 * new SelfMediaLicenseImageAdapter, with each image sized to scaled values of 135 by 88. A tap
 * goes through onTakePic, which starts ImgsPreviewActivity with the whole list wrapped as ImgsBean
 * items, together with the argument the callback receives.
 */
package com.zennorel.panasia.ui.city.adapter.carnew.register

import android.content.Context
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cc.shinichi.library.bean.ImgsBean
import com.alibaba.android.vlayout.layout.SingleLayoutHelper
import com.zennorel.business.mvp.ImgsPreviewActivity
import com.zennorel.panasia.R
import com.zennorel.panasia.common.adapter.SimpleVLayoutAdapter
import com.zennorel.panasia.common.viewholder.SimpleViewHolder
import com.zennorel.panasia.ext.scaleByConfig

class SelfMediaImageListAdapter(
    context: Context,
    val title: String,
    val images: List<String>,
) : SimpleVLayoutAdapter(context, 1, SingleLayoutHelper()) {

    val adapterContext: Context = context

    @Suppress("CAST_NEVER_SUCCEEDS")
    override fun onBindViewHolder(
        holder: androidx.recyclerview.widget.RecyclerView.ViewHolder,
        position: Int,
    ) {
        bindPage(holder as SimpleViewHolder, position)

    }


    override fun bindPage(holder: SimpleViewHolder, position: Int) {
        super.bindPage(holder, position)
        val tvTitle = holder.getView<TextView>(R.id.tv_main)
        tvTitle.text = title


        val rvAlbum = holder.getView<RecyclerView>(R.id.rv_album)
        // Both the layout manager and the adapter are replaced on every bind, so the inner list is
        // rebuilt from images each time.
        rvAlbum.layoutManager = LinearLayoutManager(rvAlbum.context, RecyclerView.HORIZONTAL, false)
        // toMutableList() gives the inner adapter its own list, so any changes it makes never
        // reach `images`.
        rvAlbum.adapter =
            SelfMediaLicenseImageAdapter(images = images.toMutableList(),
                imageWidth = scaleByConfig(135),
                imageHeight = scaleByConfig(88), onRemove = {

                }, onTakePic = {
                    ImgsPreviewActivity.start(rvAlbum.context,
                        ArrayList(images.map {
                            // Every url is wrapped, so the preview receives the full list rather
                            // than only the tapped image.
                            ImgsBean(it)
                        }),
                        it
                    )
                })
    }

    /**
     * The view type comes from the self_media_holder_view_type5 integer resource.
     */
    override fun getItemViewType(position: Int): Int {
        return adapterContext.resources.getInteger(
            R.integer.self_media_holder_view_type5
        )
    }

    override fun getLayoutResId(): Int {
        return R.layout.adapter_self_media_image_list_layout
    }
}
