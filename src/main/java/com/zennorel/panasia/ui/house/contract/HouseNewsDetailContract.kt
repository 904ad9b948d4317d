package com.zennorel.panasia.ui.house.contract

import android.net.Uri
import com.zennorel.business.mvp.BaseMvpPresenter
import com.zennorel.business.mvp.BaseMvpView
import com.zennorel.panasia.base.mvp.BaseListBean
import com.zennorel.panasia.ui.city.const_.CollectType
import com.zennorel.panasia.ui.city.entity.NewsDetailEntity
import com.zennorel.panasia.ui.city.mvp.model.NewsCommentListBean
import com.zennorel.panasia.ui.house.model.HouseNewsDetailModel
import com.zennorel.panasia.ui.house.model.HouseRecomListModel

/**
 * Contract for house news detail, covering the article, its source body, related news, comments,
 * replies, likes, favourites and admin deletion.
 */
object HouseNewsDetailContract {
    /**
     * Most presenter actions report failure through a dedicated callback here, since the view must
     * roll back optimistic UI such as like or favourite state.
     */
    interface View : BaseMvpView {
        /**
         * 设置评论量
         * @param commentCount 评论量
         */
        fun setCommentCount(commentCount: Int)

        /**
         * 获取相关新闻详情
         */
        fun getNewsRelativeDetailFinish(result: Pair<HouseRecomListModel, BaseListBean<NewsCommentListBean>>)

        /**
         * 管理员删新闻成功
         */
        fun onNewsDelete()

        /**
         * 删除评论成功
         * @param commentId 评论id
         */
        fun onCommentDelete(commentId: Int)

        /**
         * 获取资讯详情成功
         * @param detail 详情
         */
        fun getHouseNewsDetailFinish(detail: HouseNewsDetailModel)

        /**
         * 获取正文源内容成功
         * @param detail 源内容
         */
        fun onNewsSourceDetailSuccess(detail: NewsDetailEntity)

        /**
         * 获取正文源内容失败
         */
        fun onNewsSourceDetailFail()

        /**
         * 获取评论列表失败
         */
        fun getCommlistFail()

        /**
         * 资讯详情接口调用失败
         */
        fun onNewsDetailFail()

        /**
         * 获取到评论列表
         * @param info bean
         */
        fun getCommentListSuccess(info: BaseListBean<NewsCommentListBean>)

        /**
         * 获取到评论列表
         * @param page 页数
         * @param info bean
         */
        fun getCommentListSuccess(page: Int, info: BaseListBean<NewsCommentListBean>)

        /**
         * 添加评论成功
         * @param comment 评论
         */
        fun addCommentSuccess(comment: NewsCommentListBean)

        /**
         * 回复点赞失败
         * @param replyId 评论id
         */
        fun admireCommentFail(replyId: Int)

        /**
         * 回复取消点赞失败
         * @param replyId 评论id
         */
        fun cancelAdmireCommentFail(replyId: Int)

        /**
         * 获取回复列表成功
         * @param replies 回复列表
         * @param page 页数
         */
        fun onGetCommentReplyList(replies: List<NewsCommentListBean>, page: Int)

        /**
         * 收藏失败
         */
        fun collectNewsFail()

        /**
         * 取消收藏失败
         */
        fun cancelCollectNewsFail()
    }

    /**
     * Identifiers are mixed: informationId is a String in collect, comment and load calls but an
     * Int in cancelAdmireComment and deleteComment, so callers must convert accordingly.
     */
    interface Presenter : BaseMvpPresenter<HouseNewsDetailContract.View> {
        /**
         * 点赞评论
         * @param commentId 评论id
         * @param position 评论在列表中的位置
         */
        fun admireComment(
            commentId: Int,
            position: Int
        )

        /**
         * 记入阅读历史
         * @param detail 新闻详情
         */
        fun insertReadRecord(detail: HouseNewsDetailModel)

        /**
         * 加载资讯详情
         * @param id 资讯 id
         */
        fun getHouseNewsDetail(id: String)

        /**
         * 获取相关新闻和评论
         * @param id 资讯id
         * @param page 评论页数
         */
        fun getNewsRelativeDetail(id: String, page: Int)

        /**
         * 取消点赞评论
         * @param informationId 资讯 id
         * @param commentId 评论id
         */
        fun cancelAdmireComment(informationId: Int, commentId: Int)

        /**
         * 加载评论回复
         * @param id 评论id
         * @param page 页数
         * @param position 评论在列表中的位置
         */
        fun getCommentReplyList(id: String, page: Int, position: Int)

        /**
         * 加载评论列表
         * @param id 资讯 id
         * @param page 页数
         * @param isLoadMore 是否加载更多
         */
        fun getCommentList(id: String, page: Int, isLoadMore: Boolean = false)

        /**
         * 收藏，取消收藏
         * @param informationId 资讯 id
         * @param collectType 收藏类型
         */
        fun collectNews(informationId: String, collectType: CollectType)

        /**
         * 获取正文源内容
         * @param informationId 资讯 id
         */
        fun getNewsSourceDetail(informationId: String)

        /**
         * 添加评论
         * @param informationId 资讯 id
         * @param content 内容
         * @param image 图片
         * @param commentId 评论 id
         * @param replyId the replied comment's id, or the informationId for a comment on it
         */
        fun addComment(
            informationId: String, content: String, image: Uri?, commentId: String, replyId: String = informationId
        )

        /**
         * 删除收藏
         * @param idList 资讯id列表
         */
        fun deleteCollectNews(idList: List<String>)

        /**
         * 删除评论
         * @param commentID 评论 id
         * @param informationId 资讯 id
         */
        fun deleteComment(commentID: Int, informationId: Int)

        /**
         * 取消收藏
         * @param informationId 资讯 id
         * @param collectType 收藏类型
         */
        fun cancelCollect(informationId: String, collectType: CollectType)
    }
}
