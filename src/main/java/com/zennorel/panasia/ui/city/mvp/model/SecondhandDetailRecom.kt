/*
 * Pairs an integer flag with a list of car entries shared with SecondhandCarModelList.
 */
package com.zennorel.panasia.ui.city.mvp.model

data class SecondhandDetailRecom(
    val is_have_data: Int,
    val list: List<SecondhandCarModelList.CarModel>
)
