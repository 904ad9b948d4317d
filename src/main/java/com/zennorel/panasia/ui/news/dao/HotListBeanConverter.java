/*
 * Room type converter that turns a List of HotListBean into a single JSON string and back with
 * Gson. Null is returned for null input on either side.
 */
package com.zennorel.panasia.ui.news.dao;

import androidx.room.TypeConverter;

import com.zennorel.panasia.ui.circle.model.HotListBean;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

public class HotListBeanConverter {

    @TypeConverter
    public String serialize(List<HotListBean> list) {
        if (null == list) {
            return null;
        }

        return new Gson().toJson(list, new TypeToken<List<HotListBean>>() {
        }.getType());
    }

    @TypeConverter
    public List<HotListBean> deserialize(String json) {
        if (null == json) {
            return null;
        }

        // Without the captured generic type, Gson could not know to build HotListBean elements.
        return new Gson().fromJson(json, new TypeToken<List<HotListBean>>() {
        }.getType());
    }
}
