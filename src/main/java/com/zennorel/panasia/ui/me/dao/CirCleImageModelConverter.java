/*
 * Converts a list of CircleImageModel to a Gson JSON string and back, so Room can keep the list in
 * one text column; null maps to null both ways.
 */
package com.zennorel.panasia.ui.me.dao;

import androidx.room.TypeConverter;

import com.zennorel.panasia.ui.circle.model.CircleImageModel;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

public class CirCleImageModelConverter {
    @TypeConverter
    public String toJson(List<CircleImageModel> enutries) {
        if (enutries == null) return null;
        Gson gson = new Gson();
        return gson.toJson(enutries, new TypeToken<List<CircleImageModel>>(){}.getType());
    }

    @TypeConverter
    public List<CircleImageModel> fromJson(String entiesString) {
        if (entiesString == null) return null;
        Gson gson = new Gson();
        // The TypeToken carries the element type so entries come back as CircleImageModel.
        return gson.fromJson(entiesString, new TypeToken<List<CircleImageModel>>(){}.getType());
    }
}
