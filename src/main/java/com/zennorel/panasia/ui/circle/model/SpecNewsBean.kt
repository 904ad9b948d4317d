package com.zennorel.panasia.ui.circle.model

/**
 * One news item of a special topic (NewsListBean.spec_news_list); issue_time is in seconds.
 */
data class SpecNewsBean(
    var id: String? = null,
    var title: String = "",
    var issue_time: Long = 0,
    var source: String = ""
)
