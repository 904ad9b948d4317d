package com.zennorel.panasia.ui.news.model

import com.zennorel.panasia.ui.circle.model.NewsListBean

/**
 * One section of a news subject: its title, first news and, when is_have_data is 1, more pages
 * to load. page is the next page the footer asks for.
 */
data class SpecialSectionListBean(
    var id: Int = 0,
    var title: String = "",
    var is_have_data: Int = 0,
    var news_list: List<NewsListBean> = emptyList()
) {
    /**
     * Starts at 2 because page 1 comes with the section. As a body property it is left out of
     * equals and hashCode.
     */
    var page: Int = 2

    fun addPage() {
        page++
    }
}
