package com.zennorel.panasia.ui.news.contract

import com.zennorel.business.mvp.BaseMvpPresenter
import com.zennorel.business.mvp.BaseMvpView
import com.zennorel.panasia.ui.circle.model.ArticleModel
import com.zennorel.panasia.ui.news.model.VideoDetailBean

/**
 * Declared as a class but holds nothing except the nested interfaces, so it only groups them.
 */
class VideoDetailContract {
    interface Presenter : BaseMvpPresenter<View> {
        /**
         * 加载视频
         */
        fun loadVideo(id: String, page: Int)

        /**
         * Tells the server the member lost interest in a video; the reasons are optional.
         */
        fun uninterest(newsId: String, poorQuality: Int?, repeat: Int?, source: String?)

        /**
         * Records the video as read.
         */
        fun shareArticle(article: ArticleModel)

        /**
         * Collects the video (type 0) or cancels its collection (type 1); position is the row
         * position.
         */
        fun collectNews(position: Int, newsId: String, type: Int)
    }

    interface View : BaseMvpView {
        /**
         * 展示评论
         */
        fun showCommentCount(total: Int)

        /**
         * 展示视频详情
         */
        fun showVideoDetail(data: VideoDetailBean)

        /**
         * 展示点赞数量
         */
        fun showLikeCount(number: Int)

        /**
         * 消失
         */
        fun dismissLoading()

    }
}
