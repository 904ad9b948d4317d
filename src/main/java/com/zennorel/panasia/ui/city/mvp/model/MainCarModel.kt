/*
 * Wraps a list of cars, each with an id, name, link and series images.
 */
package com.zennorel.panasia.ui.city.mvp.model

data class MainCarModel(
    val list: List<Car>
) {
    data class Car(
        val copy_url: String,
        val id: Int,
        val name: String,
        val series_img: List<String>
    )
}
