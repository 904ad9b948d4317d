/*
 * Pairs an integer is_have_data value with a list of RentHouseModelList.HouseModel entries.
 */
package com.zennorel.panasia.ui.house.model

data class MyRentHouseList(
    val is_have_data: Int,
    val list: List<RentHouseModelList.HouseModel>
) {
}
