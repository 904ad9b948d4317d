/*
 * Has the same fields as EducationContentModel: reassignable content, a fixed news_id and an
 * integer update_time.
 */
package com.zennorel.panasia.ui.city.mvp.model

data class EducationNewsDetailContentModel(
    var content: String,
    val news_id: String,
    val update_time: Int
)
