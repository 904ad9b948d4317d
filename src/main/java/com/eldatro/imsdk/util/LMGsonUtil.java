/*
 * Converts between JSON text and beans; lists are built element by element.
 */
package com.eldatro.imsdk.util;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.List;

/**
 * JSON to and from beans with one shared Gson.
 */
public final class LMGsonUtil {
    /**
     * Gson instances are thread-safe, so one is shared by every call.
     */
    private static final Gson gson = new Gson();

    private LMGsonUtil() {
    }

    public static String GsonString(Object object) {
        return gson.toJson(object);
    }

    public static <T> T GsonToBean(String json, Class<T> cls) {
        return gson.fromJson(json, cls);
    }

    /**
     * A null or non-array text gives an empty list.
     */
    public static <T> List<T> GsonToList(String json, Class<T> cls) {
        List<T> list = new ArrayList<>();
        if (json == null) return list;
        // Malformed text throws from the parser rather than giving an empty list.
        JsonElement element = JsonParser.parseString(json);
        if (element.isJsonArray()) {
            for (JsonElement item : element.getAsJsonArray()) {
                // Each element is converted with cls on its own, e.g. [{},{}] gives two beans and
                // {} gives none.
                list.add(gson.fromJson(item, cls));
            }
        }
        return list;
    }
}
