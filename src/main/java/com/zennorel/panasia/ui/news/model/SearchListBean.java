/*
 * Search result list of NewsListBean items that extends BaseListBean and adds key_word_list for
 * hot search terms. The constructor only hands count to the superclass.
 */
package com.zennorel.panasia.ui.news.model;

import com.zennorel.panasia.base.mvp.BaseListBean;
import com.zennorel.panasia.ui.circle.model.NewsListBean;

import java.util.List;

/**
 * <pre>
 *     desc   : 搜索列表Bean
 * </pre>
 */
public class SearchListBean extends BaseListBean<NewsListBean> {

    /**
     * 最热搜索 返回新的key 为 key_word_list
     */
    public List<String> key_word_list;

    public SearchListBean(int count) {
        super(count);
    }
}
