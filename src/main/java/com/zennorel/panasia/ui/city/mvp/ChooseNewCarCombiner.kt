/*
 * Packs the three results that the new-car page combines into one Triple, in the order page index,
 * main car, brand map, so the view receives them as one value.
 */
package com.zennorel.panasia.ui.city.mvp

import com.zennorel.panasia.ui.city.mvp.model.CityPageModel
import com.zennorel.panasia.ui.city.mvp.model.MainCarModel
import io.reactivex.functions.Function3

internal object ChooseNewCarCombiner : Function3<CityPageModel,
        MainCarModel,
        Map<String, List<CityPageModel.CityBrandModle>>,
        Triple<CityPageModel,
                MainCarModel,
                Map<String, List<CityPageModel.CityBrandModle>>>> {
    /**
     * combineLatest calls this each time any source emits, once all three have emitted at least
     * once; arguments arrive in source order.
     */
    override fun apply(t1: CityPageModel,
                       t2: MainCarModel,
                       t3: Map<String, List<CityPageModel.CityBrandModle>>) = Triple(t1, t2, t3)

}
