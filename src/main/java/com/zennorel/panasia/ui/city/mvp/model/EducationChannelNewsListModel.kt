/*
 * Pairs the integer is_have_data flag with a mutable list of school news items that callers can
 * change in place.
 */
package com.zennorel.panasia.ui.city.mvp.model

data class EducationChannelNewsListModel(
    val is_have_data: Int,
    val list: MutableList<EducationNewsModel.School>
)
