package com.zennorel.panasia.ui.news.model

/**
 * One entry of the filter news answer (?ct=news&ac=filter_news): the id of a listed news item
 * that was taken down or changed.
 */
data class FilterBean(
    var id: String = ""
)
