/*
 * Pairs a news detail with its comments, held as a BaseListBean of NewsCommentListBean. It has two
 * public fields and no logic.
 */
package com.zennorel.panasia.ui.news.model;

import com.zennorel.panasia.base.mvp.BaseListBean;
import com.zennorel.panasia.ui.city.mvp.model.NewsCommentListBean;

/**
 * <pre>
 *     desc   : 资讯详情页 包含：详情和评论
 * </pre>
 */
public class NewsInitBean {

    public NewsDetailBean detail;
    public BaseListBean<NewsCommentListBean> comment;

}
