/*
 * Wraps a plain list of HelpNewsList.News items, reusing that item type.
 */
package com.zennorel.panasia.ui.pag.model

data class HelpNewsRecomList(
    val list: List<HelpNewsList.News>
)
