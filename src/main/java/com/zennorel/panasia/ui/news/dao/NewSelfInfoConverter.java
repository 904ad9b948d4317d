/*
 * Room type converter for the nested NewsListBean.SelfmediaInfo list. It serializes the list to
 * JSON with Gson for one column and parses that JSON back, returning null when given null.
 */
package com.zennorel.panasia.ui.news.dao;

import androidx.room.TypeConverter;

import com.zennorel.panasia.ui.circle.model.NewsListBean;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

public class NewSelfInfoConverter {
    @TypeConverter
    public String serialize(List<NewsListBean.SelfmediaInfo> list) {
        if (null == list) {
            return null;
        }

        return new Gson().toJson(list, new TypeToken<List<NewsListBean.SelfmediaInfo>>() {
        }.getType());
    }

    @TypeConverter
    public List<NewsListBean.SelfmediaInfo> deserialize(String json) {
        if (null == json) {
            return null;
        }

        // The TypeToken names the nested SelfmediaInfo class so each parsed element gets that
        // type.
        return new Gson().fromJson(json, new TypeToken<List<NewsListBean.SelfmediaInfo>>() {
        }.getType());
    }

}
