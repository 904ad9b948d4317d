/*
 * Wraps a list of CarNewsList.News entries in one object, exposed read-only through this type.
 */
package com.zennorel.panasia.ui.city.mvp.model

data class CarNewsDetailRcomList(
    val list: List<CarNewsList.News>
)
