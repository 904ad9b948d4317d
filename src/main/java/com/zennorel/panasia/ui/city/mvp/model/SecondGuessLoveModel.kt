/*
 * Pairs an integer flag with a list of SecondhandCarModelList car entries.
 */
package com.zennorel.panasia.ui.city.mvp.model

data class SecondGuessLoveModel(
    val is_have_data: Int,
    val list: List<SecondhandCarModelList.CarModel>
)
