/*
 * Binds PanasiaItemModel rows into item_pag_main_list and shortens counts. convert hands each row
 * to bindItem, which sets the title, description and review count, loads the first cover, shows or
 * hides the description, then has bindIcons fill up to three icon slots by icon count. formatCount
 * is separate from binding and calls only itself.
 */
package com.zennorel.panasia.ui.pag.adapter

import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.zennorel.core.commonext.gone
import com.zennorel.core.commonext.invisible
import com.zennorel.core.commonext.visible
import com.zennorel.panasia.R
import com.zennorel.core.ext.loadGlideUrl
import com.zennorel.panasia.ext.loadGlideUrl
import com.zennorel.panasia.ui.pag.model.PanasiaItemModel
import com.blankj.utilcode.util.LogUtils
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

class PagListMainAdapter(var listType: Int = 1) : BaseMultiItemQuickAdapter<PanasiaItemModel, BaseViewHolder>(null) {

    init {
        // Registers the row layout under view type 2, the only type this adapter maps to a layout.
        addItemType(2, R.layout.item_pag_main_list)
    }

    override fun convert(helper: BaseViewHolder, item: PanasiaItemModel) {
        bindItem(helper, item)
    }

    protected fun bindItem(helper: BaseViewHolder?, item: PanasiaItemModel) {
        if (helper != null) {
            LogUtils.d("describe.isNotEmpty()", (item.describe.isNotEmpty()).toString())
            helper.setText(R.id.tv_title,item.title)
                    .setText(R.id.tv_desc,item.describe)
                    .setText(R.id.tv_review_count, item.newsTotal.toString())

            // Rows are recycled, so the else branch clears the image; without it a row with no
            // covers could keep the previous row's picture.
            if (!item.coverImg.isNullOrEmpty()) {
                // Only the first cover URL is shown.
                val cover = item.coverImg!![0]
                val imgView = helper.getView<ImageView>(R.id.iv_img)
                loadGlideUrl(cover, imgView)
            } else {
                helper.getView<ImageView>(R.id.iv_img).setImageDrawable(null)
            }

            val tvDesc = helper.getView<TextView>(R.id.tv_desc)
            if (item.describe.isNotEmpty()){
                tvDesc.visible()
            }else{
                tvDesc.invisible()
            }

            val iconImage = helper.getView<ImageView>(R.id.iv_icon)
            val iconImage2 = helper.getView<ImageView>(R.id.iv_icon1)
            val iconImage3 = helper.getView<ImageView>(R.id.iv_icon2)

            bindIcons(item,iconImage,iconImage2,iconImage3,helper)
        }
    }


    private fun bindIcons(model: PanasiaItemModel, image1: ImageView, image2: ImageView, image3: ImageView, helper: BaseViewHolder?) {
        val rlIcon1 = helper?.getView<RelativeLayout>(R.id.rl_icon)
        val rlIcon2 = helper?.getView<RelativeLayout>(R.id.rl_icon2)
        val rlIcon3 = helper?.getView<RelativeLayout>(R.id.rl_icon3)
        // The icon count picks the slots: 0 hides all, 1 shows the first, 2 shows two, and 3 or
        // more shows three, loading only the first three icons. With one or two icons the last
        // shown slot gets its _only background, and every branch sets all three visibilities so a
        // recycled row is fully reset.
        when(model.iconList.size){
            2->{
                rlIcon1?.visible()
                rlIcon2?.visible()
                rlIcon1?.setBackgroundResource(R.drawable.pag_tag_bg)
                rlIcon2?.setBackgroundResource(R.drawable.pag_tag_bg2_only)
                rlIcon3?.gone()
                loadGlideUrl(model.iconList[0].img,image1)
                loadGlideUrl(model.iconList[1].img,image2)

            }
            1->{
                rlIcon1?.visible()
                rlIcon1?.setBackgroundResource(R.drawable.pag_tag_bg_only)
                rlIcon2?.gone()
                rlIcon3?.gone()
                loadGlideUrl(model.iconList[0].img,image1)
            }
            0->{
                rlIcon1?.gone()
                rlIcon2?.gone()
                rlIcon3?.gone()
            }
            else->{
                rlIcon1?.visible()
                rlIcon2?.visible()
                rlIcon3?.visible()
                rlIcon1?.setBackgroundResource(R.drawable.pag_tag_bg)
                rlIcon2?.setBackgroundResource(R.drawable.pag_tag_bg2)
                rlIcon3?.setBackgroundResource(R.drawable.pag_tag_bg3)
                loadGlideUrl(model.iconList[0].img,image1)
                loadGlideUrl(model.iconList[1].img,image2)
                loadGlideUrl(model.iconList[2].img,image3)
            }
        }
    }



    // Shortens a count with a k/m/b/t suffix, recursing once per thousand step
    fun formatCount(count: Double, iteration: Int): String? {

        // Below 1000 the value is only truncated, so 999.7 gives 999. iteration indexes the suffix
        // array, so callers start at 0 for k.
        return if (count < 1e3 ) count.toInt().toString() else {
            val suffixes = charArrayOf('k', 'm', 'b', 't')
            var number = count.toLong()
            // Dropping to hundreds and then dividing by 10.0 keeps one decimal without rounding:
            // 12,345 becomes 123, then 12.3.
            number /= 100
            var newCount = number / 10.0
            // True when the tenth digit is zero, as in 2.0 from 2,000.
            var hasDecimal = newCount * 10 % 10 == 0.0
            // Only values under 10 with a nonzero tenth keep the decimal: 1,500 gives 1.5k, 12,345
            // gives 12k and 2,000 gives 2k. A value of 1000 or more recurses with the next suffix,
            // so 1,500,000 passes 1500.0 and ends as 1.5m.
            if (newCount < 1e3) {
                ("" + if (newCount > 99.9 || hasDecimal || !hasDecimal && newCount > 9.99) "" + newCount.toInt() * 10 / 10 else newCount.toString()) + "" + suffixes[iteration]
            } else formatCount(newCount, iteration + 1)
        }

    }

}
