package com.zennorel.panasia.ui.city.mvp.model

/**
 * One page of local services (food, hotels, sights). Field names mirror the JSON keys.
 */
data class LocalMainServiceList(
    val is_have_data: Int,
    val list: MutableList<Service>
) {
    val isHaveData: Boolean
        get() = is_have_data == 1

    data class Service(
        val id: String,
        val img: String,
        val title: String,
        val subtitle: String,
        val master_category: String?,
        val sub_category: String?,
        val describe: String,
        val address: String,
        val distance: String,
        val cost: String
    )
}
