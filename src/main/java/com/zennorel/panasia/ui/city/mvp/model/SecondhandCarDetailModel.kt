/*
 * Holds the detail of one secondhand car as two immutable parts: the listing itself and the model
 * specification it refers to. The types have no methods or shared state; all values are set once
 * when built.
 */
package com.zennorel.panasia.ui.city.mvp.model

/**
 * Both parts are required and non-null, so a detail object cannot exist without car and type data.
 */
data class SecondhandCarDetailModel(
    val car_info: CarInfo,
    val type_info: TypeInfo
) {
    /**
     * Prices and mileage are kept as strings, so any arithmetic needs parsing elsewhere; car_img
     * holds several images.
     */
    data class CarInfo(
        val brand_id: Int,
        val brand_name: String,
        val car_colour: String,
        val car_img: List<String>,
        val card_city_id: Int,
        val card_country_id: Int,
        val card_province_id: Int,
        val city_name: String,
        val copy_url: String,
        val country_name: String,
        val create_time: Int,
        val custom_name: String,
        val custom_sex: Int,
        val first_card_time: String,
        val id: Int,
        val is_mortgage: Int,
        val member_id: String,
        val mileage: String,
        val mobile: String,
        val mobile_code: String,
        val month: Int,
        val new_car_price: String,
        val original_car_img: String,
        val price: String,
        val province_name: String,
        val sales_status: Int,
        val series_id: Int,
        val series_name: String,
        val transfer_num: Int,
        val type_id: Int,
        val type_name: String,
        val year: Int
    )

    /**
     * Unlike CarInfo, car_img here is a single string, and gearbox has both a number and a display
     * name.
     */
    data class TypeInfo(
        val brand_id: Int,
        val car_img: String,
        val emission_standard: String,
        val foreign_displacement: String,
        val gearbox: Int,
        val gearbox_name: String,
        val id: Int,
        val level: String,
        val name: String,
        val price: String,
        val series_id: Int,
        val year: Int
    )
}
