/*
 * Video list items reuse the shared news item presenter, supplying only their module name.
 */
package com.zennorel.panasia.ui.news.contract.impl

class VideoItemPresenterImpl : BaseNewsItemPresenterImpl() {

    override val moduleName: String
        get() = "module_type_video"
}
