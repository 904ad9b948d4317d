package com.zennorel.panasia.ui.news.contract.impl

class VideoItemPresenterImpl : BaseNewsItemPresenterImpl() {

    /**
     * This key selects the video module for the shared news item presenter.
     */
    override fun getModuleName(): String {
        return "module_type_video"
    }
}
