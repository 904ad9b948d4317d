package com.zennorel.panasia.base.mvp;

import java.util.ArrayList;
import java.util.List;

/**
 * A page of a list in a reply's data: {"list": [...], "count": n, "is_have_data": 1}, where
 * is_have_data 1 means a further page can be loaded.
 */
public class BaseListBean<T> {
    private List<T> list = new ArrayList<>();
    private long count;
    private int is_have_data;

    public BaseListBean() {
    }

    /** An empty page reporting count rows in all. */
    public BaseListBean(long count) {
        this.count = count;
    }

    public List<T> getList() {
        return list;
    }

    public void setList(List<T> list) {
        this.list = list;
    }

    public long getCount() {
        return count;
    }

    public void setCount(long count) {
        this.count = count;
    }

    public int getIs_have_data() {
        return is_have_data;
    }

    public void setIs_have_data(int is_have_data) {
        this.is_have_data = is_have_data;
    }

    public boolean isHaveData() {
        return is_have_data == 1;
    }
}
