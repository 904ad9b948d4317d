/*
 * Holds a typed message with a title, content and a data payload left as a raw Gson JsonObject for
 * the reader to interpret; toString prints all four fields.
 */
package com.eldatro.imsdk.bean;

import com.google.gson.JsonObject;

public class LMNotifyMessageBean {
    /**
     * {
     * "type": 1,
     * "data": {},
     * "title": "string",
     * "content": "string"
     * }
     */

    public int type;
    public JsonObject data;
    public String title;
    public String content;

    @Override
    public String toString() {
        return "LMNotifyMessageBean{" +
                "type=" + type +
                ", data=" + data +
                ", title='" + title + '\'' +
                ", content='" + content + '\'' +
                '}';
    }
}
