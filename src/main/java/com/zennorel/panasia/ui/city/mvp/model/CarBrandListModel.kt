/*
 * Wraps the list of brand entries that CityPageModel defines.
 */
package com.zennorel.panasia.ui.city.mvp.model

data class CarBrandListModel(
    val list: List<CityPageModel.CityBrandModle>
)
