/*
 * Wraps one lazily created Gson for turning objects into JSON and JSON into objects, lists and
 * maps. Every method goes through getGson, so they all share one instance.
 */
package com.zennorel.core.util;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class GsonUtil {

    private static Gson gson;

    private GsonUtil(){

    }

    public static Gson getGson() {
        if(gson==null){
            gson = new Gson();
        }
        return gson;
    }


    public static String toJson(Object obj) {
        return getGson().toJson(obj);
    }

    public static<T>T fromJson(String json,Class<T> clz) {
        return getGson().fromJson(json,clz);
    }

    public static <T> List<T> toList(String json,Class<T> clz){
        Gson gson = getGson();
        List<T> list = new ArrayList<>();
        // The input must be a JSON array, and each element is converted separately with clz:
        // "[{..},{..}]" gives a list of two clz objects and "[]" gives an empty list.
        JsonArray array = new JsonParser().parse(json).getAsJsonArray();
        for (final JsonElement elem : array) {
            list.add(gson.fromJson(elem,clz));
        }
        return list;
    }

    public static <T> List<Map<String, T>> parseListOfMaps(String json) {
        // Reads the shared instance through getGson, which creates it on first use.
        return getGson() != null ? (List<Map<String, T>>) getGson().fromJson(json,
                new TypeToken<List<Map<String, T>>>() {
                }.getType())
                : null;
    }

    public static <T> Map<String, T> parseMap(String json) {
        // Works like parseListOfMaps, but expects a single JSON object at the top level.
        return getGson() != null ? (Map<String, T>) getGson().fromJson(json,
                new TypeToken<Map<String, T>>() {
                }.getType())
                : null;
    }
}
