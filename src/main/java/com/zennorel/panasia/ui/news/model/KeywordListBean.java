package com.zennorel.panasia.ui.news.model;

/**
 * A hot search keyword. Type marks it: 0 plain, 1 new, 2 hot, 3 fire.
 */
public class KeywordListBean {
    private int type;
    private String name;

    /**
     * Both fields are set once here; the class has no setters.
     */
    public KeywordListBean(int type, String name) {
        this.type = type;
        this.name = name;
    }

    public int getType() {
        return type;
    }

    public String getName() {
        return name;
    }
}
