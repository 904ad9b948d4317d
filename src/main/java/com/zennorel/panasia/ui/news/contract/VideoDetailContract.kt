package com.zennorel.panasia.ui.news.contract

import com.zennorel.business.mvp.BaseMvpPresenter
import com.zennorel.business.mvp.BaseMvpView
import com.zennorel.panasia.ui.circle.model.ArticleModel
import com.zennorel.panasia.ui.news.model.VideoDetailBean

/**
 * Declared as a class but holds nothing except the nested interfaces, so it only groups them.
 */
class VideoDetailContract {
    /**
     * loadVideoList takes nullable page, size and keyword, so callers may leave any of them out.
     */
    interface Presenter : BaseMvpPresenter<View> {
        /**
         * 加载视频
         */
        fun loadVideo(id: String, adId: Int)

        /**
         * 加载视频列表
         */
        fun loadVideoList(id: String, page: Int?, size: Int?, keyword: String?)

        /**
         * shareArticle has no matching view callback declared here.
         */
        fun shareArticle(article: ArticleModel)

        /**
         * 提交评论
         * @param id Int
         * @param comment String
         */
        fun submitComment(id: Int, comment: String, replyId: Int)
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
