/*
 * Wraps a banner list; each Banner holds content, two image urls, a level, a source url and a
 * type.
 */
package com.zennorel.panasia.ui.city.mvp.model

data class BannerModel(val list: List<Banner> ) {
    data class Banner(
            val content: String,
            val img_url: String,
            val img_url2: String,
            val level_id: Int,
            val source_url: String,
            val type: Int
    )
}
