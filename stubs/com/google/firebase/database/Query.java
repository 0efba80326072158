/*
 * Stand-in for the Firebase Realtime Database client's Query (see FirebaseDatabase): an ordered,
 * filtered view of one node, with listeners that fire once when added and again after every write
 * that changes what the view sees.
 */
package com.google.firebase.database;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class Query {
    final FirebaseDatabase database;
    final List<String> path;
    /** The child whose value orders the children; null orders them by key. */
    private final String orderChild;
    private final String start;
    private final String end;

    Query(FirebaseDatabase database, List<String> path, String orderChild, String start, String end) {
        this.database = database;
        this.path = path;
        this.orderChild = orderChild;
        this.start = start;
        this.end = end;
    }

    public Query orderByChild(String child) {
        return new Query(database, path, child, start, end);
    }

    public Query orderByKey() {
        return new Query(database, path, null, start, end);
    }

    public Query equalTo(String value) {
        return new Query(database, path, orderChild, value, value);
    }

    public Query startAt(String value) {
        return new Query(database, path, orderChild, value, end);
    }

    public Query endAt(String value) {
        return new Query(database, path, orderChild, start, value);
    }

    public void keepSynced(boolean keepSynced) {
        // One process holds the whole database: there is nothing to keep in sync.
    }

    public ValueEventListener addValueEventListener(ValueEventListener listener) {
        database.register(new Registration(listener, null));
        return listener;
    }

    public ChildEventListener addChildEventListener(ChildEventListener listener) {
        database.register(new Registration(null, listener));
        return listener;
    }

    /** Stops telling the listener, whichever query of the tree it was added to. */
    public void removeEventListener(Object listener) {
        database.unregister(listener);
    }

    String key() {
        return path.isEmpty() ? null : path.get(path.size() - 1);
    }

    /** The node as this query sees it: a leaf as it is, a map as its filtered children in order. */
    Object view() {
        Object node = database.read(path);
        if (!(node instanceof Map)) {
            return node;
        }
        List<Map.Entry<String, Object>> entries = new ArrayList<>(Values.castMap(node).entrySet());
        List<Map.Entry<String, Object>> kept = new ArrayList<>();
        for (Map.Entry<String, Object> entry : entries) {
            if ((start == null || compareToBound(entry, start) >= 0) && (end == null || compareToBound(entry, end) <= 0)) {
                kept.add(entry);
            }
        }
        Collections.sort(kept, (a, b) -> {
            int byValue = orderChild == null ? 0 : Values.compare(orderValue(a), orderValue(b));
            return byValue != 0 ? byValue : Values.compareKeys(a.getKey(), b.getKey());
        });
        LinkedHashMap<String, Object> children = new LinkedHashMap<>();
        for (Map.Entry<String, Object> entry : kept) {
            children.put(entry.getKey(), entry.getValue());
        }
        return children;
    }

    private Object orderValue(Map.Entry<String, Object> entry) {
        return entry.getValue() instanceof Map ? ((Map<?, ?>) entry.getValue()).get(orderChild) : null;
    }

    private int compareToBound(Map.Entry<String, Object> entry, String bound) {
        return orderChild == null ? Values.compareKeys(entry.getKey(), bound) : Values.compare(orderValue(entry), bound);
    }

    /** One listener on this query, with what it was last told. */
    final class Registration {
        private final ValueEventListener valueListener;
        private final ChildEventListener childListener;
        private Object last;
        private boolean told;
        boolean removed;

        Registration(ValueEventListener valueListener, ChildEventListener childListener) {
            this.valueListener = valueListener;
            this.childListener = childListener;
        }

        boolean tells(Object listener) {
            return valueListener == listener || childListener == listener;
        }

        /** Posts an event, which is dropped if the listener is removed before it runs. */
        private void tell(Runnable event) {
            database.post(() -> {
                if (!removed) {
                    event.run();
                }
            });
        }

        void refresh() {
            final Object now = view();
            Object before = last;
            boolean first = !told;
            last = now;
            told = true;
            if (valueListener != null) {
                if (first || !Values.sameInOrder(before, now)) {
                    tell(() -> valueListener.onDataChange(new DataSnapshot(key(), now, true)));
                }
                return;
            }
            Map<String, Object> old = before instanceof Map ? Values.castMap(before) : Collections.<String, Object>emptyMap();
            Map<String, Object> current = now instanceof Map ? Values.castMap(now) : Collections.<String, Object>emptyMap();
            for (final Map.Entry<String, Object> gone : old.entrySet()) {
                if (!current.containsKey(gone.getKey())) {
                    tell(() -> childListener.onChildRemoved(new DataSnapshot(gone.getKey(), gone.getValue(), false)));
                }
            }
            String previous = null;
            for (final Map.Entry<String, Object> child : current.entrySet()) {
                final DataSnapshot snapshot = new DataSnapshot(child.getKey(), child.getValue(), false);
                final String previousKey = previous;
                if (!old.containsKey(child.getKey())) {
                    tell(() -> childListener.onChildAdded(snapshot, previousKey));
                } else if (!old.get(child.getKey()).equals(child.getValue())) {
                    tell(() -> childListener.onChildChanged(snapshot, previousKey));
                }
                previous = child.getKey();
            }
        }
    }
}
