/*
 * Holds one week-hot item's fields: title, source, cover images, detail URL, issue date and time,
 * level.
 */
package com.zennorel.panasia.ui.news.model

data class WeekHotInfoModel(
        var browse_total_str: String,
        var cover_img: MutableList<String>,
        var detail_url: String,
        var id: String,
        var issue_date: String,
        var issue_time: Long,
        var level_id: Int,
        var source: String,
        var title: String
)
