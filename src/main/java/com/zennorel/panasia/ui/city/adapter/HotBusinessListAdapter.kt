/*
 * Binds HotBusinessBean items to horizontal cards showing the cover image, shop name and reference
 * price. A null holder or bean turns the bind into a no-op. The first card gets a wider left
 * margin than the others.
 */
package com.zennorel.panasia.ui.city.adapter

import android.widget.ImageView
import com.zennorel.core.ext.loadGlideUrl
import com.zennorel.core.ext.scaleToPxInt
import com.zennorel.core.ext.setMarginLeft
import com.zennorel.panasia.R
import com.zennorel.panasia.ui.city.mvp.model.HotBusinessBean
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

class HotBusinessListAdapter : BaseQuickAdapter<HotBusinessBean, BaseViewHolder>(R.layout.adapter_hot_business_list) {
    override fun convert(helper: BaseViewHolder?, item: HotBusinessBean?) {
        bindBusiness(helper, item)
    }

    protected fun bindBusiness(holder: BaseViewHolder?, bean: HotBusinessBean?) {
        // If either the bean or the holder is null, nothing is set and the row keeps whatever
        // content it had before.
        if (bean != null) {
            if (holder != null) {
                // 设置left margin
                if (holder.adapterPosition == 0) {
                    // Position 0 gets 12 scaled units of left margin and every later card gets 6.
                    // Both branches set the margin because a recycled view keeps the margin from
                    // its last position.
                    holder.itemView.setMarginLeft(12.scaleToPxInt())
                } else {
                    holder.itemView.setMarginLeft(6.scaleToPxInt())
                }
                val url: String = bean.cover_img
                url.loadGlideUrl(holder.getView<ImageView>(R.id.iv_avatar), R.drawable.ic_default_img_new)

                holder.setText(R.id.tv_name, bean.shop_name)
                // The price is joined as text, so a reference_price of 25 shows as "$ 25/人".
                holder.setText(R.id.tv_reference_price, "$ " + bean.reference_price + "/人")


            }
        }
    }

}
