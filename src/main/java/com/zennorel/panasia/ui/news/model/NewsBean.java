package com.zennorel.panasia.ui.news.model;

import com.zennorel.panasia.ui.circle.model.NewsListBean;

import java.util.List;

/**
 * <pre>
 *     desc   : 新闻列表
 * </pre>
 */
public class NewsBean {

    /**
     * Module keys that tell the news list apart from the video list.
     */
    public static final String MODULE_NEWS = "module_news"; //新闻列表
    public static final String MODULE_VIDEO = "module_video"; //视频列表

    public EntertainmentBean entertainment_rank_list;
    public int count;
    public List<NewsListBean> list;
    public int is_show_cache; //是否显示缓存 1显示 0否
    /**
     * Only 1 counts as a recommended channel, and 0 is the default when the field is missing.
     */
    public int is_recom_channel = 0; //为1是 0否 默认否

    public Boolean isReChannel() {
        return (is_recom_channel == 1) ? true : false;
    }
}
