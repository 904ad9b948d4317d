package com.zennorel.panasia.ui.news.model

import com.chad.library.adapter.base.entity.MultiItemEntity

/**
 * One ranked person of an entertainment list: rank, name, score and head image.
 */
data class RankListBean(
    var id: Int = 0,
    var rank: Int = 0,
    var name: String = "",
    var score: String = "",
    var head_img: String = ""
) : MultiItemEntity {
    // The adapter picks the layout by position, so every item reports the same type.
    override fun getItemType(): Int = 0
}
