/*
 * Room type converter that stores a List of AtlasBean as one JSON text column and rebuilds the
 * list from that text with Gson. A null value passes through as null in both directions.
 */
package com.zennorel.panasia.ui.news.dao;

import androidx.room.TypeConverter;

import com.zennorel.panasia.ui.circle.model.AtlasBean;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * Room 存储 自定义实体
 */
public class AtlasBeanConverter {

    @TypeConverter
    public String serialize(List<AtlasBean> list) {
        if (null == list) {
            return null;
        }

        return new Gson().toJson(list, new TypeToken<List<AtlasBean>>() {
        }.getType());
    }

    @TypeConverter
    public List<AtlasBean> deserialize(String json) {
        if (null == json) {
            return null;
        }

        // The anonymous TypeToken subclass captures List<AtlasBean>, so Gson builds AtlasBean
        // elements rather than generic maps.
        return new Gson().fromJson(json, new TypeToken<List<AtlasBean>>() {
        }.getType());
    }

}
