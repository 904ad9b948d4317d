/*
 * Pairs an integer flag and keyword strings with news items reused from CarNewsList.
 */
package com.zennorel.panasia.ui.city.mvp.model

data class SearchNewsModel(
    val is_have_data: Int,
    val key_word_list: List<String>,
    val list: List<CarNewsList.News>
)
