package com.zennorel.panasia.ui.news.model;

import java.util.List;

/**
 * <pre>
 *     desc   :  搜索页 联想接口
 * </pre>
 */
public class KeywordResultBean {
    /**
     * Suggestion list returned by the search keyword lookup.
     */
    public List<KeywordListBean> keyword_list;
}
