/*
 * Holds the url, title and icon of a link found in a post message. build2json fills it from a JSON
 * object, and instances can also pass through an Android Parcel, where writeToParcel and the
 * Parcel constructor both handle the three strings in the order url, title, icon.
 */
package com.zennorel.panasia.ui.circle.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

/**
 * 动态消息识别的URL信息
 */
public class DynamicUrlInfoModel implements Parcelable {
    private String url; //原始的 url
    private String title;
    private String icon; //展示的标识

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }


    public static DynamicUrlInfoModel build2json(JSONObject json) {
        // A missing key gives an empty string, so after build2json the fields are "" rather than
        // null.
        DynamicUrlInfoModel oldVoiceBean = new DynamicUrlInfoModel();
        oldVoiceBean.setUrl(json.optString("url"));
        oldVoiceBean.setTitle(json.optString("title"));
        oldVoiceBean.setIcon(json.optString("icon"));

        return oldVoiceBean;
    }

    @Override
    public String toString() {
        // Wraps each value in single quotes, so an empty field shows as ''.
        return "DynamicUrlInfoModel{" +
                "url='" + url + '\'' +
                ", title='" + title + '\'' +
                ", icon='" + icon + '\'' +
                '}';
    }

    @Override
    public int describeContents() {
        // 0 means the written data holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order must match the read order in the Parcel constructor, or the fields come
        // back swapped.
        dest.writeString(this.url);
        dest.writeString(this.title);
        dest.writeString(this.icon);
    }

    public DynamicUrlInfoModel() {
    }

    protected DynamicUrlInfoModel(Parcel in) {
        this.url = in.readString();
        this.title = in.readString();
        this.icon = in.readString();
    }

    /**
     * Android finds this field by name to rebuild objects and arrays from a Parcel.
     */
    public static final Parcelable.Creator<DynamicUrlInfoModel> CREATOR = new Parcelable.Creator<DynamicUrlInfoModel>() {
        @Override
        public DynamicUrlInfoModel createFromParcel(Parcel source) {
            return new DynamicUrlInfoModel(source);
        }

        @Override
        public DynamicUrlInfoModel[] newArray(int size) {
            return new DynamicUrlInfoModel[size];
        }
    };
}
