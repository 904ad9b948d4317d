/*
 * Unlike LocalMainServiceList, this page does not implement BaseLoadDataModel, so callers read
 * is_have_data directly.
 */
package com.zennorel.panasia.ui.city.mvp.model

/**
 * One page of second-hand cars. Field names mirror the JSON keys.
 */
data class SecondhandCarModelList(
    val is_have_data: Int,
    val list: List<CarModel>
) {
    /**
     * One listing: the car, its price and sale state, the seller's contact, and the ids of brand,
     * series, type and registration place; create_time is kept as an Int.
     */
    data class CarModel(
        val id: Int,
        val brand_name: String,
        val series_name: String,
        val type_name: String,
        val year: Int,
        val mileage: String,
        val first_card_time: String,
        val price: String,
        val new_car_price: String,
        val car_img: List<String>,
        val car_colour: String,
        val country_name: String,
        val province_name: String,
        val city_name: String,
        val create_time: Int,
        val sales_status: Int,
        val is_mortgage: Int,
        val custom_name: String,
        val custom_sex: Int,
        val mobile_code: String,
        val mobile: String,
        val month: Int,
        val brand_id: Int,
        val series_id: Int,
        val type_id: Int,
        val card_country_id: Int,
        val card_province_id: Int,
        val card_city_id: Int
    )
}
