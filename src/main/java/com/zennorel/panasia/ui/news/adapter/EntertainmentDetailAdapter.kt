/*
 * Shows a ranking list in which the first three positions use a bordered layout and the rest use a
 * plain one. getItemViewType picks the layout by position alone. bindRankItem then repeats that
 * position check to choose the medal border and rank colour for positions 0, 1 and 2.
 */
package com.zennorel.panasia.ui.news.adapter

import android.widget.ImageView
import com.zennorel.panasia.R
import com.zennorel.panasia.ext.getColor
import com.zennorel.panasia.ext.loadGlideUrl
import com.zennorel.panasia.ui.news.model.RankListBean
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

class EntertainmentDetailAdapter(data: List<RankListBean>) : BaseMultiItemQuickAdapter<RankListBean, BaseViewHolder>(data) {
    override fun convert(holder: BaseViewHolder, item: RankListBean) {
        bindRankItem(holder, item)
    }

    /**
     * Registers each view type key with its layout, so these keys must match the values
     * getItemViewType returns.
     */
    init {
        addItemType(borderItemType, R.layout.item_enterainment_detail_border)
        addItemType(normalItemType, R.layout.item_enterainment_detail)
    }

    /**
     * Ignores the item itself: positions 0 to 2 get the border type and any higher position gets
     * the normal type.
     */
    override fun getItemViewType(position: Int): Int {
        return if (position <= 2) {
            borderItemType
        } else normalItemType
    }

    protected fun bindRankItem(helper: BaseViewHolder, item: RankListBean) {
        helper.setText(R.id.tv_ranking, item.rank.toString() + "")
                .setText(com.zennorel.chat.R.id.tv_name, item.name)
                .setText(R.id.tv_score, item.score)
        val headImg = item.head_img
        headImg.loadGlideUrl(helper.getView<ImageView>(R.id.iv_head), placeholder = R.drawable.me_profile_picture, isCircle = true)

        //设置边框
        val adapterPosition = helper.adapterPosition
        if (getItemViewType(adapterPosition) == borderItemType) {
            when (adapterPosition) {
                0 -> {
                    helper.setImageResource(R.id.iv_border, R.drawable.ic_home_yule_first)
                    helper.setTextColor(R.id.tv_ranking, getColor(R.color.color_ranking_first))
                }
                1 -> {
                    helper.setImageResource(R.id.iv_border, R.drawable.ic_home_yule_second)
                    helper.setTextColor(R.id.tv_ranking, getColor(R.color.color_ranking_second))
                }
                2 -> {
                    helper.setImageResource(R.id.iv_border, R.drawable.ic_home_yule_third)
                    helper.setTextColor(R.id.tv_ranking, getColor(R.color.color_ranking_third))
                }
            }
        }
    }

    companion object {
        private var borderItemType = 1
        private var normalItemType = 2
    }
}
