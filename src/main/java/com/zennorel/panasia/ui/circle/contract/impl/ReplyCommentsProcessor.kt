/*
 * Formats, in place, every comment in a reply-list result and each reply in its child_list, so
 * that it can run as a doOnNext step before the list reaches the view.
 */
package com.zennorel.panasia.ui.circle.contract.impl

import com.zennorel.panasia.base.mvp.BaseListBean
import com.zennorel.panasia.base.mvp.ResultBean
import com.zennorel.panasia.ui.city.mvp.model.NewsCommentListBean
import com.zennorel.panasia.ui.news.ext.formatNewsComment
import io.reactivex.functions.Consumer

internal object ReplyCommentsProcessor : Consumer<ResultBean<BaseListBean<NewsCommentListBean>>> {
    fun processReplyComments(result: ResultBean<BaseListBean<NewsCommentListBean>>) {
        val comments = result.data.list
        // Only two levels are visited; entries nested inside a reply's own child_list are not
        // formatted.
        comments.forEach { comment ->
            formatNewsComment(comment)
            comment.child_list.forEach { reply ->
                formatNewsComment(reply)
            }
        }
    }

    override fun accept(result: ResultBean<BaseListBean<NewsCommentListBean>>) {
        processReplyComments(result)
    }
}
