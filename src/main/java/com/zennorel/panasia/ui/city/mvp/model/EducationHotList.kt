/*
 * Has the same shape as EducationChannelNewsListModel: an integer flag plus a mutable list of
 * school news items.
 */
package com.zennorel.panasia.ui.city.mvp.model

data class EducationHotList(
    val is_have_data: Int,
    val list: MutableList<EducationNewsModel.School>
)
