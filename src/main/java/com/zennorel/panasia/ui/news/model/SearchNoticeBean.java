package com.zennorel.panasia.ui.news.model;

import java.util.List;

/**
 * <pre>
 *     desc   : 搜索页 联想接口
 * </pre>
 */
public class SearchNoticeBean {
    /**
     * The keyword that was typed, with its suggestions in keyword_list.
     */
    public String key_word;
    public List<String> keyword_list;
}
