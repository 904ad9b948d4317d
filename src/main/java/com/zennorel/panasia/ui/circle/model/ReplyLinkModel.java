/*
 * Holds one link in a comment reply: its shown text, its url and an optional at value. The two
 * JSON constructors read the same three keys, but only the one given a param turns a non-empty at
 * value into an "at:" url that replaces the JSON url.
 */
package com.zennorel.panasia.ui.circle.model;

import android.text.TextUtils;

import org.json.JSONObject;

/**
 * 评论回复的链接
 */
public class ReplyLinkModel {
    /**
     * Fields have package access, so code in the same package can read and write them directly.
     */
    String text;

    String url;

    String at;

    public ReplyLinkModel() {

    }

    public ReplyLinkModel(String text, String url) {
        this.text = text;
        this.url = url;
    }

    /**
     * A missing key gives "". When at is non-empty, url becomes "at:" + param + "-" + at; for
     * example param "5" and at "12" give "at:5-12".
     */
    public ReplyLinkModel(JSONObject json, String param) {
        text = json.optString("text");
        url = json.optString("url");
        at = json.optString("at");

        //如果@ 的Id为空 ，就是URL，用URL
        if (!TextUtils.isEmpty(at)) {
            url = "at:"+param+"-" + at;
        }
    }

    /**
     * Keeps the JSON url as it is, even when at is set.
     */
    public ReplyLinkModel(JSONObject json) {
        text = json.optString("text");
        url = json.optString("url");
        at = json.optString("at");

    }

    public String getAt() {
        return at;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setAt(String at) {
        this.at = at;
    }

    @Override
    public String toString() {
        return "ReplyLinkModel{" +
                "text='" + text + '\'' +
                ", url='" + url + '\'' +
                ", at='" + at + '\'' +
                '}';
    }
}
