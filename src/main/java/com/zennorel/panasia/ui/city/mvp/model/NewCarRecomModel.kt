/*
 * Recommended-car response holding an is_have_data integer and the cars, each with a price, image
 * URLs and a copy_url.
 */
package com.zennorel.panasia.ui.city.mvp.model

data class NewCarRecomModel(
        val is_have_data: Int,
        val list: List<Car>
) {
    data class Car(
            val cate_name: String,
            val copy_url: String,
            val id: Int,
            val name: String,
            val price: String,
            val series_img: List<String>
    )
}
