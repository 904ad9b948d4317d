/*
 * Holds content for one news_id, where content is a var and can be reassigned after construction.
 */
package com.zennorel.panasia.ui.city.mvp.model

data class EducationContentModel(
    var content: String,
    val news_id: String,
    val update_time: Int
)
