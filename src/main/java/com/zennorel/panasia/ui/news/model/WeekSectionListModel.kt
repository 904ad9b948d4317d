package com.zennorel.panasia.ui.news.model

import com.zennorel.panasia.ui.circle.model.NewsListBean

/**
 * One section of a weekly hot issue: its title, first news and, when is_have_data is 1, more
 * pages to load. page_no is the next page the footer asks for.
 */
data class WeekSectionListModel(
    var id: String = "",
    var title: String = "",
    var is_have_data: Int = 0,
    var news_list: MutableList<NewsListBean> = mutableListOf()
) {
    /**
     * Starts at 2 because page 1 comes with the section. As a body property it is left out of
     * equals and hashCode.
     */
    var page_no: Int = 2

    fun addPage() {
        page_no++
    }
}
