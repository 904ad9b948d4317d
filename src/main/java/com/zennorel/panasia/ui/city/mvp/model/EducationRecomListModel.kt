/*
 * Wraps a list of EducationNewsModel.News entries in a single-field data class.
 */
package com.zennorel.panasia.ui.city.mvp.model

data class EducationRecomListModel(val list: List<EducationNewsModel.News>)
