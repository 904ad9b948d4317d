package com.eldatro.imsdk.bean.message;

import org.json.JSONArray;

/**
 * Content of a merged forward (type 8): a title and the ids of the forwarded messages.
 */
public class LMMsgListContentBean {
    public String title;
    public transient JSONArray forword_ids;
}
