/*
 * Pairs an is_have_data integer with a mutable list of SecondhandCarModelList car entries.
 */
package com.zennorel.panasia.ui.city.mvp.model

data class MySecondHandCarList(val is_have_data:Int,val list: MutableList<SecondhandCarModelList.CarModel>) {
}
