/*
 * Turns a car brand list response into brands grouped by their initials, with keys in ascending
 * string order, feeding the brand part of the new-car page.
 */
package com.zennorel.panasia.ui.city.mvp

import com.zennorel.panasia.base.mvp.ResultBean
import com.zennorel.panasia.ui.city.mvp.model.CarBrandListModel
import com.zennorel.panasia.ui.city.mvp.model.CityPageModel
import io.reactivex.functions.Function

internal object ChooseNewCarBrandListMapper : Function<ResultBean<CarBrandListModel>,
        Map<String, List<CityPageModel.CityBrandModle>>> {
    override fun apply(result: ResultBean<CarBrandListModel>): Map<String, List<CityPageModel.CityBrandModle>> {
        // groupBy keeps each group's brands in response order; toSortedMap then orders keys by
        // String comparison, so groups "B","A" come out as "A","B".
        return result.data.list.groupBy { it.initials }.toSortedMap()
    }
}
