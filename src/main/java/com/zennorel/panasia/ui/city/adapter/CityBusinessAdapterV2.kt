/*
 * Binds business posts into cards whose cover height follows the first image's aspect ratio
 * against half the screen width. Each card shows the post text, the author's avatar, nickname and
 * admire count, the shop name, and one info line. The constructor mode decides whether that line
 * shows distance with an icon or a per-person price. Taps on ll_top and ll_bottom are registered
 * as child clicks, so the adapter's child-click listener handles them.
 */
package com.zennorel.panasia.ui.city.adapter

import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.zennorel.core.ext.setMarginTop
import com.zennorel.panasia.R
import com.zennorel.panasia.ext.loadGlideUrl
import com.zennorel.panasia.ext.scaleByConfig
import com.zennorel.panasia.ui.city.mvp.model.CityBusinessModelV2
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.tencent.liteav.demo.videoediter.common.utils.ScreenUtils

class CityBusinessAdapterV2(val mode: Int) :
    BaseQuickAdapter<CityBusinessModelV2, BaseViewHolder>(R.layout.adapter_city_business_v2) {

    override fun convert(helper: BaseViewHolder, item: CityBusinessModelV2) {
        bindItem(helper, item)
    }

    /**
     * 绑定item
     */
    protected fun bindItem(helper: BaseViewHolder, item: CityBusinessModelV2) {
        // Positions 0 and 1 get a scaled 12 top margin, and every later position is reset to 0,
        // because recycled holders keep the margin set for an earlier position.
        if (helper.adapterPosition <= 1) {
            helper.itemView.setMarginTop(scaleByConfig(12))
        } else {
            helper.itemView.setMarginTop(0)
        }
        helper.addOnClickListener(R.id.ll_top)
        helper.addOnClickListener(R.id.ll_bottom)

        val ivCover = helper.getView<ImageView>(R.id.iv_cover)
        // Only the first image sizes and fills the cover, and an empty image list takes the reset
        // branch.
        val imageData =
            if (item.image.isNotEmpty()) item.image[0] else null
        if (imageData != null) {
            // Example: a 1080 px wide screen gives (1080 - 78) / 2 = 501.
            val itemWidth = (ScreenUtils.getScreenWidth(mContext) - 26 * 3) / 2
            val defaultHeight = scaleByConfig(168)

            val objectWidth = imageData.width
            val objectHeight = imageData.height

            // A non-positive width or height is replaced by a fallback. With both missing, the
            // height works out to defaultHeight * itemWidth / itemWidth, which is the default
            // height.
            val finalWidth = if (objectWidth > 0) objectWidth else itemWidth
            val finalHeight = if (objectHeight > 0) objectHeight else defaultHeight

            val layoutParams = ivCover.layoutParams
            // The height keeps the image's aspect ratio at itemWidth and is truncated. For
            // example, an 800x600 image at 501 gives 600 * 501 / 800 = 375.75, which becomes 375.
            layoutParams.height = (finalHeight.toFloat() * itemWidth / finalWidth).toInt()
            ivCover.layoutParams = layoutParams
            imageData.thumb_url.loadGlideUrl(
                ivCover,
                placeholder = R.drawable.ic_default_img_new
            )
        } else {
            // Without an image, a recycled cover is put back to its unbound state: any pending
            // load is cancelled and the previous item's picture and height are dropped.
            Glide.with(mContext).clear(ivCover)
            ivCover.setImageDrawable(null)
            ivCover.layoutParams = ivCover.layoutParams.apply { height = ViewGroup.LayoutParams.WRAP_CONTENT }
        }
        helper.setText(R.id.tv_content, item.content)

        item.member_head_img.loadGlideUrl(
            helper.getView<ImageView>(R.id.iv_header),
            placeholder = R.drawable.me_profile_picture,
            isCircle = true
        )
        helper.setText(R.id.tv_nick_name, item.member_nickname)
        helper.setText(R.id.tv_admire_total, item.admire_total.toString())

        helper.setText(R.id.tv_business_name, item.shop_name)
        val distanceOrPrice = helper.getView<TextView>(R.id.tv_distance_or_price)
        // Mode 1 shows the distance with a leading nearby icon and 4 scaled padding.
        if (mode == 1) {
            distanceOrPrice.text = item.distance
            distanceOrPrice.setCompoundDrawablesWithIntrinsicBounds(
                ContextCompat.getDrawable(mContext, R.drawable.icon_nearby_distance),
                null,
                null,
                null
            )
            distanceOrPrice.compoundDrawablePadding = scaleByConfig(4)
        } else {
            // Any other mode shows the price with a "/人" suffix. It also clears the icon and
            // padding, because a recycled view may still carry them from mode-1 binding.
            distanceOrPrice.text = item.reference_price + "/人"
            distanceOrPrice.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null)
            distanceOrPrice.compoundDrawablePadding = 0
        }

    }

}
