/*
 * Pairs one week-hot info record with its mutable section list.
 */
package com.zennorel.panasia.ui.news.model

data class WeekHotDetailModel(
        var info: WeekHotInfoModel,
        var section_list: MutableList<WeekSectionListModel>
)
