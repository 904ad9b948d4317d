/*
 * Immutable value bundling two lists of entries, hot_list and top_list, each typed by its nested
 * class.
 */
package com.zennorel.panasia.ui.city.mvp.model

data class LocalMainListModel(val hot_list: List<Hot>, val top_list: List<Top>) {

    data class Top(
        val id: String,
        val img: String,
        val issue_time: Int,
        val title: String,
        val type: Int,
    )
    /**
     * Hot has every field Top has, plus a description and master and sub category strings.
     */
    data class Hot(
        val describe: String,
        val id: String,
        val img: String,
        val issue_time: Int,
        val master_category: String,
        val sub_category: String,
        val title: String,
        val type: Int,
    )
}
