/*
 * Pairs an integer flag with a list of nested Car records, each keeping its price as a string.
 */
package com.zennorel.panasia.ui.city.mvp.model

data class SearchNewCarModel(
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
