/*
 * Pairs the latest education news with the latest banner list, so both reach the view as one
 * emission from combineLatest.
 */
package com.zennorel.panasia.ui.city.mvp

import com.zennorel.panasia.ui.city.mvp.model.BannerModel
import com.zennorel.panasia.ui.city.mvp.model.EducationNewsModel

import io.reactivex.functions.BiFunction

import kotlin.Pair

object EducationPageCombiner : BiFunction<EducationNewsModel, BannerModel, Pair<EducationNewsModel, BannerModel>> {

    override fun apply(t1: EducationNewsModel, t2: BannerModel): Pair<EducationNewsModel, BannerModel> {
        return Pair(t1, t2)
    }
}
