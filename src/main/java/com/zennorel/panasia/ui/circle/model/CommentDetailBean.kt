/*
 * Mutable holder for a comment detail response, combining the comment, its replies, admirers and
 * shop info; every field starts at zero or null until set.
 */
package com.zennorel.panasia.ui.circle.model

import com.zennorel.panasia.ui.city.mvp.model.NewsCommentListBean
import com.zennorel.panasia.ui.city.mvp.model.ShopCommentListBean

class CommentDetailBean {
    var is_have_data: Int = 0
    var comment_count: Int = 0
    var comment_info: NewsCommentListBean? = null
    var admire_list: List<AdmireListBean>? = null
    var reply_info: NewsCommentListBean? = null
    var shop_info: ShopCommentListBean? = null
    var reply_list: List<NewsCommentListBean>? = null
}
