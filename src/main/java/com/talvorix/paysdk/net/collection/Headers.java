/*
 * Keeps header values per name in first-seen order; names are matched exactly, case included.
 */
package com.talvorix.paysdk.net.collection;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Request headers; a name may carry several values.
 */
public class Headers {

    private final Map<String, List<String>> source = new LinkedHashMap<>();

    /**
     * Appends rather than replaces, so adding the same pair twice stores it twice.
     */
    public void add(String name, String value) {
        List<String> values = source.get(name);
        if (values == null) {
            values = new ArrayList<>();
            source.put(name, values);
        }
        values.add(value);
    }

    public Set<String> keySet() {
        return source.keySet();
    }

    public String getValue(String name, int index) {
        List<String> values = source.get(name);
        // Null when the name is unknown or index is past the end, e.g. after add("A","1") index 1
        // gives null.
        return values == null || index >= values.size() ? null : values.get(index);
    }
}
