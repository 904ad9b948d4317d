/*
 * Video detail that extends BaseListBean of NewsListBean and adds the video itself in info. The
 * constructor passes count straight to the superclass.
 */
package com.zennorel.panasia.ui.news.model;

import com.zennorel.panasia.base.mvp.BaseListBean;
import com.zennorel.panasia.ui.circle.model.NewsListBean;

/**
 * <pre>
 *     desc   : 视频详情
 * </pre>
 */
public class VideoDetailBean extends BaseListBean<NewsListBean> {

    /**
     * 页面详情 视频
     */
    public NewsListBean info;

    public VideoDetailBean(int count) {
        super(count);
    }
}
