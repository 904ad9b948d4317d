/*
 * Holds one news detail response: the article in info, plus related special sections, hot items
 * and recommended items. Each part is read and replaced through plain getters and setters. Every
 * field stays null until it is set.
 */
package com.zennorel.panasia.ui.news.model;

import com.zennorel.panasia.ui.circle.model.NewsListBean;

import java.util.List;

/**
 * <pre>
 *     desc   :  资讯详情页面展示内容
 * </pre>
 */
public class NewsDetailBean {
    /**
     * The article shown on the page. The three lists carry content shown alongside it.
     */
    private NewsListBean info;
    private List<SpecialSectionListBean> special_section_list; //相关专题
    private List<NewsListBean> hot_list; //热门资讯
    private List<NewsListBean> recom_list; //推荐内容

    public NewsListBean getInfo() {
        return info;
    }

    public void setInfo(NewsListBean info) {
        this.info = info;
    }

    public List<SpecialSectionListBean> getSpecial_section_list() {
        return special_section_list;
    }

    public void setSpecial_section_list(List<SpecialSectionListBean> special_section_list) {
        this.special_section_list = special_section_list;
    }

    public List<NewsListBean> getHot_list() {
        return hot_list;
    }

    public void setHot_list(List<NewsListBean> hot_list) {
        this.hot_list = hot_list;
    }

    public List<NewsListBean> getRecom_list() {
        return recom_list;
    }

    public void setRecom_list(List<NewsListBean> recom_list) {
        this.recom_list = recom_list;
    }
}
