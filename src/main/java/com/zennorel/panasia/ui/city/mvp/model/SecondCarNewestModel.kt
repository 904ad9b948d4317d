/*
 * Pairs an integer flag with car entries reused from SecondhandCarModelList.
 */
package com.zennorel.panasia.ui.city.mvp.model

data class SecondCarNewestModel(
    val is_have_data: Int,
    val list: List<SecondhandCarModelList.CarModel>
)
