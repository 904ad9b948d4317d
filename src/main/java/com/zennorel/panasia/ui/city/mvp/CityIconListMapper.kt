/*
 * Unwraps a ResultBean response to its list of CityIconModel items, used as one input of the
 * combined city-page load.
 */
package com.zennorel.panasia.ui.city.mvp

import com.zennorel.panasia.base.mvp.ResultBean
import com.zennorel.panasia.ui.city.mvp.model.CityIconModel

import io.reactivex.functions.Function

object CityIconListMapper : Function<ResultBean<List<CityIconModel>>, List<CityIconModel>> {
    override fun apply(it: ResultBean<List<CityIconModel>>): List<CityIconModel> {
        return it.data
    }
}
