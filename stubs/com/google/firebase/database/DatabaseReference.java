/*
 * Stand-in for the Firebase Realtime Database client's DatabaseReference (see FirebaseDatabase):
 * a path in the one tree, which can be written and listened to.
 */
package com.google.firebase.database;

import java.util.ArrayList;
import java.util.List;

public class DatabaseReference extends Query {

    DatabaseReference(FirebaseDatabase database, List<String> path) {
        super(database, path, null, null, null);
    }

    public DatabaseReference child(String pathString) {
        List<String> childPath = new ArrayList<>(path);
        for (String segment : pathString.split("/")) {
            if (!segment.isEmpty()) {
                childPath.add(segment);
            }
        }
        return new DatabaseReference(database, childPath);
    }

    /** A child with a new unique key that sorts after every key pushed before it. */
    public DatabaseReference push() {
        return child(database.pushKey());
    }

    public String getKey() {
        return key();
    }

    /** Stores a String, Number, Boolean, Map or bean here; null removes the node. */
    public void setValue(Object value) {
        database.write(path, value);
    }
}
