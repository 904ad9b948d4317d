/*
 * Holds a news item's body text keyed by news_id; content is var, so it can be reassigned after
 * construction.
 */
package com.zennorel.panasia.ui.city.mvp.model

data class CarNewsDetailContent(
    var content: String,
    val news_id: String,
    val update_time: Int
)
