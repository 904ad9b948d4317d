package com.zennorel.panasia.ui.news.contract

import com.zennorel.business.mvp.BaseMvpPresenter
import com.zennorel.business.mvp.BaseMvpView

/**
 * Only one call each way: share in, and a completion callback carrying the content string out.
 */
interface ShareCircleContract {

    interface Presenter : BaseMvpPresenter<View> {

        /**
         * 分享
         * @param content String
         * @param imgPath String
         */
        fun share(content: String, title: String, imgPath: String)
    }

    /**
     * shareCircleFinish takes only the content string, not the title or image path.
     */
    interface View : BaseMvpView {
        /**
         * 分享成功
         * @param content String
         */
        fun shareCircleFinish(content: String)
    }


}
