/*
 * Ordered key-value parameters backed by a LinkedHashMap.
 */
package com.talvorix.paysdk.net.collection;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

/**
 * Request parameters in the order they were added.
 */
public class Params<K, V> {

    private final Map<K, V> source = new LinkedHashMap<>();

    public void add(K key, V value) {
        // Adding an existing key replaces its value but keeps its original position.
        source.put(key, value);
    }

    public Set<K> keySet() {
        return source.keySet();
    }

    public V getValue(K key) {
        return source.get(key);
    }
}
