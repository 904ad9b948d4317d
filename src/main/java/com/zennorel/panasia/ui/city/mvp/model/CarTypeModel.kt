/*
 * Holds a list of cars with brand, series, gearbox and price fields, and tells the shared loading
 * contract whether any data came back.
 */
package com.zennorel.panasia.ui.city.mvp.model

import com.zennorel.panasia.ui.qa.model.base.BaseLoadDataModel

data class CarTypeModel(
    val is_have_data: Int,
    val list: List<Car>
) : BaseLoadDataModel {
    data class Car(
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

    override fun isHaveData(): Boolean {
        /**
         * Only the value 1 means data is present; 0 or any other number gives false.
         */
        return is_have_data == 1
    }


}
