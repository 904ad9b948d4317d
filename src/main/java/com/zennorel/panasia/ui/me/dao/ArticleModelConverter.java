package com.zennorel.panasia.ui.me.dao;

import androidx.room.TypeConverter;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * Stores an article's cover image list as one JSON text column.
 */
public class ArticleModelConverter {
    @TypeConverter
    public String serialize(List<String> images) {
        if (images == null) return null;
        return new Gson().toJson(images);
    }

    @TypeConverter
    public List<String> deserialize(String json) {
        if (json == null) return null;
        return new Gson().fromJson(json, new TypeToken<List<String>>() {
        }.getType());
    }
}
