/*
 * Holds one page of a list result: counts, position, a more-pages flag and the items.
 */
package com.eldatro.imsdk.bean;

import java.util.List;

public class LMBaseListBean<T> {
    public int total;
    public long start_time;
    public int offset;
    public int pagesize;
    public boolean have_next;
    public List<T> list;
}
