/*
 * Pairs a list of EducationNewsModel.News entries with an is_have_data integer.
 */
package com.zennorel.panasia.ui.city.mvp.model

data class EducationNewsListModel(
    val is_have_data: Int,
    val list: List<EducationNewsModel.News>
)
