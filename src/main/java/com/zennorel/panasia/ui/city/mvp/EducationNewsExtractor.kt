/*
 * Rx mapping function that unwraps an education news response to its data, used when building the
 * education page.
 */
package com.zennorel.panasia.ui.city.mvp

import com.zennorel.panasia.base.mvp.ResultBean
import com.zennorel.panasia.ui.city.mvp.model.EducationNewsModel

import io.reactivex.functions.Function

object EducationNewsExtractor : Function<ResultBean<EducationNewsModel>, EducationNewsModel> {
    override fun apply(it: ResultBean<EducationNewsModel>): EducationNewsModel {
        return it.data
    }
}
