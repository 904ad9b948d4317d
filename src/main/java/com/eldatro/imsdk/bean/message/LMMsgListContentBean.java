package com.eldatro.imsdk.bean.message;

import org.json.JSONArray;

/**
 * Content of a merged forward (type 8): a title and the ids of the forwarded messages.
 */
public class LMMsgListContentBean {
    public String title;
    /** A few lines of the forwarded messages, shown under the title. */
    public String preview;
    /**
     * transient, so the ids are not in Gson JSON and must be set in code.
     */
    public transient JSONArray forword_ids;
}
