/*
 * Lets Room store an ArrayList of strings in one text column by converting it to JSON and back
 * with Gson.
 */
package com.zennorel.panasia.ui.me.dao;

import androidx.room.TypeConverter;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;

public class StringListConverter {
    @TypeConverter
    public static ArrayList<String> stringToList(String strings) {
        Type type = new TypeToken<ArrayList<String>>() {
        }.getType();
        // A null input string gives a null list.
        return new Gson().fromJson(strings, type);
    }

    @TypeConverter
    public static String listToString(ArrayList<String> list) {
        return new Gson().toJson(list);
    }
}
