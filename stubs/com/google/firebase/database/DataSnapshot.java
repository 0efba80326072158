/*
 * Stand-in for the Firebase Realtime Database client's DataSnapshot (see FirebaseDatabase): a copy
 * of a node as it was when the event arose.
 */
package com.google.firebase.database;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class DataSnapshot {
    private final String key;
    private final Object value;
    /** True when the value's children are already in the query's order. */
    private final boolean ordered;

    DataSnapshot(String key, Object value, boolean ordered) {
        this.key = key;
        this.value = value;
        this.ordered = ordered;
    }

    public Iterable<DataSnapshot> getChildren() {
        List<DataSnapshot> children = new ArrayList<>();
        if (value instanceof Map) {
            Map<String, Object> map = Values.castMap(value);
            List<String> keys = new ArrayList<>(map.keySet());
            if (!ordered) {
                Collections.sort(keys, Values::compareKeys);
            }
            for (String childKey : keys) {
                children.add(new DataSnapshot(childKey, map.get(childKey), false));
            }
        }
        return children;
    }

    public DataSnapshot child(String path) {
        Object node = value;
        String childKey = key;
        for (String segment : path.split("/")) {
            if (segment.isEmpty()) {
                continue;
            }
            node = node instanceof Map ? ((Map<?, ?>) node).get(segment) : null;
            childKey = segment;
        }
        return new DataSnapshot(childKey, node, false);
    }

    public <T> T getValue(Class<T> type) {
        return Values.toJava(value, type);
    }
}
