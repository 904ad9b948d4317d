/*
 * Gives the inherited item presenter the news module type as its moduleName.
 */
package com.zennorel.panasia.ui.news.contract.impl

class NewsItemPresenterImpl : BaseNewsItemPresenterImpl() {

    override val moduleName: String
        get() = "module_type_news"
}
