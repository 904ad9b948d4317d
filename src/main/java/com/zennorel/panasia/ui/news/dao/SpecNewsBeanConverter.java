/*
 * Room type converter that keeps a List of SpecNewsBean as one JSON string through Gson and
 * restores the list when read. Null input yields null output.
 */
package com.zennorel.panasia.ui.news.dao;

import androidx.room.TypeConverter;

import com.zennorel.panasia.ui.circle.model.SpecNewsBean;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * Room 存储 自定义实体
 */
public class SpecNewsBeanConverter {

    @TypeConverter
    public String serialize(List<SpecNewsBean> list) {
        if (null == list) {
            return null;
        }

        return new Gson().toJson(list, new TypeToken<List<SpecNewsBean>>() {
        }.getType());
    }

    @TypeConverter
    public List<SpecNewsBean> deserialize(String json) {
        if (null == json) {
            return null;
        }

        // The TypeToken keeps the element type so each list entry is rebuilt as a SpecNewsBean.
        return new Gson().fromJson(json, new TypeToken<List<SpecNewsBean>>() {
        }.getType());
    }

}
