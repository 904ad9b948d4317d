/*
 * Binds top entries to horizontal cards, each showing an image and a title, and hands the list to
 * the base adapter at construction.
 */
package com.zennorel.panasia.ui.city.adapter

import android.content.Context
import android.widget.ImageView
import android.widget.TextView
import com.zennorel.panasia.R
import com.zennorel.panasia.ext.loadGlideUrl
import com.zennorel.panasia.ext.scaleByConfig
import com.zennorel.panasia.ui.city.mvp.model.LocalMainListModel
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

class LocalServiceTopListItemAdapter(val context: Context, topList: List<LocalMainListModel.Top>) :
    BaseQuickAdapter<LocalMainListModel.Top, BaseViewHolder>(
        R.layout.adapter_local_service_top_list_item_layout,
        topList
    ) {

    override fun convert(helper: BaseViewHolder, item: LocalMainListModel.Top) {
        // The image uses the shared placeholder and a corner radius of scaleByConfig(4).
        helper.getView<ImageView>(R.id.iv_top).also {
            item.img.loadGlideUrl(
                it,
                R.drawable.ic_default_img_new,
                cornerRadiusDp = scaleByConfig(4)
            )

        }

        helper.getView<TextView>(R.id.tv_top).also {
            it.text = item.title
        }
    }

    /**
     * Every position returns the same integer resource, city_local_holder_view_type2, so all cards
     * share one view type whatever their data.
     */
    override fun getItemViewType(position: Int): Int {
        return context.resources.getInteger(R.integer.city_local_holder_view_type2)
    }

}
