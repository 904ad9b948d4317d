/*
 * Binds LocalMainServiceList.Service entries to rows showing a rounded image, a title, master and
 * sub category labels and a description. If the holder or the item is null, the bind does nothing
 * and the row keeps its old content.
 */
package com.zennorel.panasia.ui.city.adapter

import android.widget.ImageView
import com.zennorel.panasia.R
import com.zennorel.panasia.ext.loadGlideUrl
import com.zennorel.panasia.ext.scaleByConfig
import com.zennorel.panasia.ui.city.mvp.model.LocalMainServiceList
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

class LocalMainServiceFoodItemAdapter : BaseQuickAdapter<LocalMainServiceList.Service, BaseViewHolder>(R.layout.adapter_local_main_service_food_item_layout) {
    override fun convert(helper: BaseViewHolder?, item: LocalMainServiceList.Service?) {
        bindService(helper, item)
    }

    protected fun bindService(holder: BaseViewHolder?, bean: LocalMainServiceList.Service?) {
        // Both null checks must pass before any view is touched; otherwise the recycled row shows
        // the previous item unchanged.
        if (bean != null) {
            if (holder != null) {
                val url: String = bean.img

                // The corner radius is passed as scaleByConfig(4) instead of a raw 4, so the
                // rounding scales the same way as other configured sizes.
                url.loadGlideUrl(holder.getView<ImageView>(R.id.iv_service), R.drawable.ic_default_img_new, cornerRadiusDp = scaleByConfig(4))
                holder.setText(R.id.tv_service, bean.title)
                // The two category labels are set separately from the service's master_category
                // and sub_category fields.
                holder.setText(R.id.tv_master_category, bean.master_category)
                holder.setText(R.id.tv_sub_category, bean.sub_category)
                holder.setText(R.id.tv_info, bean.describe)

            }
        }
    }

}
