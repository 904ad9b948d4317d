/*
 * Wraps a list of brand entries with ids, names, a price kept as text, a sale status and image
 * strings.
 */
package com.zennorel.panasia.ui.city.mvp.model

data class BrandSeriesListModel(
        val list: List<Brand> ) {
    data class Brand(
            val brand_id: Int,
            val cate_name: String,
            val copy_url: String,
            val id: Int,
            val name: String,
            val price: String,
            val sale_status: Int,
            val series_img: List<String>
    )
}
