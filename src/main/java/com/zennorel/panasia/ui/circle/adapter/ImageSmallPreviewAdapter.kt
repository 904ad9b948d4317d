/*
 * Shows a strip of small thumbnails for picked media items and highlights one of them.
 * setSelectedPosition moves the highlight by redrawing the old and new rows. On each redraw, the
 * row whose adapter position matches selectedPosition is painted in the highlight colour and every
 * other row is transparent.
 */
package com.zennorel.panasia.ui.circle.adapter

import android.graphics.Color
import android.widget.ImageView
import com.zennorel.panasia.R
import com.zennorel.panasia.ext.getColor
import com.zennorel.panasia.ext.loadGlideUrl
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.zhihu.matisse.internal.entity.Item

/**
 * @Title: ImageSmallPreviewAdapter
 * @Package com.zennorel.panasia.ui.circle.adapter
 * @Description: 显示图片适配器
 */

class ImageSmallPreviewAdapter (uris:List<Item>) :
    BaseQuickAdapter<Item, BaseViewHolder>(R.layout.adapter_image_small_preview,uris) {

    /**
     * Starts at 0, so the first thumbnail is highlighted before any selection call.
     */
    private var selectedPosition = 0

    fun setSelectedPosition(position: Int) {
        // The old row must be notified before the field changes, or it would keep its highlight;
        // moving from 0 to 3 redraws rows 0 and 3.
        notifyItemChanged(selectedPosition)
        selectedPosition = position
        notifyItemChanged(selectedPosition)
    }

    override fun convert(holder: BaseViewHolder, item: Item) {
        renderItem(holder, item)
    }

    private fun renderItem(helper: BaseViewHolder, item: Item) {
        // The media item's content URI is loaded as a string.
        item.contentUri.toString().loadGlideUrl(helper.getView<ImageView>(R.id.iv_album))

        helper.itemView.setBackgroundColor(if (selectedPosition==helper.adapterPosition)R.color.color_FEC329.getColor()else Color.TRANSPARENT)

    }


    

}
