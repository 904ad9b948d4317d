/*
 * Binds a list of image entries into fixed-size tiles. The entry "icon_default" shows the upload
 * placeholder drawable, and any other entry is loaded as a URL through loadGlideUrl. A tap reports
 * the tile's position to onTakePic. A long press deletes the entry from images, reports the
 * position to onRemove and then animates the removal.
 */
package com.zennorel.panasia.ui.city.adapter.carnew.register

import android.view.View
import android.widget.ImageView

import com.zennorel.panasia.R
import com.zennorel.panasia.ext.loadGlideUrl
import com.zennorel.panasia.ext.scaleByConfig
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

class SelfMediaLicenseImageAdapter(
    val images: MutableList<String>,
    val imageWidth: Int = scaleByConfig(60),
    val imageHeight: Int = scaleByConfig(60),
    val onRemove: (Int) -> Unit,
    val onTakePic: (Int) -> Unit
) :
    BaseQuickAdapter<String, BaseViewHolder>(
        R.layout.adapter_self_media_license_image_layout,
        images
    ) {
    override fun convert(holder: BaseViewHolder, item: String) {
        bindImage(holder, item)
    }

    protected fun bindImage(helper: BaseViewHolder, item: String) {
        val iv = helper.itemView.findViewById<View>(R.id.iv_upload) as ImageView
        // The size is set on every bind, so recycled views keep imageWidth and imageHeight; both
        // default to scaleByConfig(60).
        iv.layoutParams.width = imageWidth
        iv.layoutParams.height = imageHeight
        if ("icon_default" == item) {
            val ivUpload = helper.itemView.findViewById<View>(R.id.iv_upload) as ImageView
            ivUpload.setImageResource(R.drawable.ic_upload_default)
        } else {
            item.loadGlideUrl(helper.getView<ImageView>(R.id.iv_upload))
        }
        helper.itemView.setOnLongClickListener {
            // The entry leaves the list before notifyItemRemoved runs, so the list already holds
            // one fewer element when the removal is announced.
            images.removeAt(helper.adapterPosition)
            onRemove(helper.adapterPosition)
            notifyItemRemoved(helper.adapterPosition)
            true
        }
        helper.itemView.setOnClickListener {
            onTakePic(helper.adapterPosition)
        }
    }
}
