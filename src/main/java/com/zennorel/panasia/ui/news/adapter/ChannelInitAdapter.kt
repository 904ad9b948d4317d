/*
 * Shows channels in a selection grid, each with a name, a cover image and a selected mark.
 * Positions toggled through toggleSelect are kept in mSelectList, which convert reads to decide
 * each row's highlight. toggleSelect then rebinds only the changed row.
 */
package com.zennorel.panasia.ui.news.adapter

import android.graphics.Color
import android.view.View
import android.widget.ImageView

import com.zennorel.panasia.R
import com.zennorel.panasia.ext.getColor
import com.zennorel.panasia.ext.loadGlideUrl
import com.zennorel.panasia.ui.news.model.ChannelListBean
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

class ChannelInitAdapter : BaseQuickAdapter<ChannelListBean, BaseViewHolder>(R.layout.item_channel_init, null) {

    /**
     * Holds adapter positions rather than channel ids, so each entry applies to whatever item sits
     * at that position.
     */
    val mSelectList: MutableList<Int> by lazy { mutableListOf<Int>() }

    override fun convert(helper: BaseViewHolder, item: ChannelListBean) {
        helper.setText(com.zennorel.chat.R.id.tv_name, item.name)
        val image_url = item.image_url
        val ivCover = helper.getView<View>(R.id.iv_cover) as ImageView
        // A null image_url skips the load call entirely.
        image_url?.loadGlideUrl(ivCover)
        // Fixed, default and toggled channels get the same highlighted, selected look. All other
        // channels are cleared, which matters because views are recycled.
        if (item.is_fix == 1) {
            helper.setBackgroundColor(R.id.root_view, getColor(R.color.colorPrimary))
            helper.getView<View>(R.id.iv_select).isSelected = true
        } else if (item.is_default == 1 || mSelectList.contains(helper.adapterPosition)) {
            helper.setBackgroundColor(R.id.root_view, getColor(R.color.colorPrimary))
            helper.getView<View>(R.id.iv_select).isSelected = true
        } else {
            helper.setBackgroundColor(R.id.root_view, Color.TRANSPARENT)
            helper.getView<View>(R.id.iv_select).isSelected = false
        }
    }

    /**
     * Adds the position if it is absent and removes it if it is present, so two calls on one
     * position return to the starting state. Fixed and default channels stay highlighted either
     * way, because convert checks those flags first.
     */
    fun toggleSelect(position: Int) {
        if (!mSelectList.contains(position)) {
            mSelectList.add(position)
        } else {
            mSelectList.remove(position)
        }
        notifyItemChanged(position)
    }
}
