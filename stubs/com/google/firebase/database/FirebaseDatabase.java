/*
 * Stand-in for the Firebase Realtime Database client, which no registry here serves: a small
 * in-process database that does the real work for one app. It holds one tree of nested maps with
 * string, number and boolean leaves, shared by every reference. Listeners are called on the main
 * thread, posted to the main Looper in the order their events arise. When the system property
 * firebase.database.file names a JSON file (the database's own export form), the tree starts from
 * it; otherwise it starts empty. Writes stay in memory. Like the real client's instance, which
 * belongs to the app, a new application gets a new database.
 */
package com.google.firebase.database;

import android.app.ActivityThread;
import android.app.Application;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONArray;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class FirebaseDatabase {
    private static final String PUSH_CHARS = "-0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZ_abcdefghijklmnopqrstuvwxyz";
    private static FirebaseDatabase instance;

    private final Application app;
    private Map<String, Object> root = new LinkedHashMap<>();
    private final List<Query.Registration> registrations = new ArrayList<>();
    private final SecureRandom random = new SecureRandom();
    private long lastPushTime;
    private final int[] lastPushRandom = new int[12];

    private FirebaseDatabase(Application app) {
        this.app = app;
        String file = System.getProperty("firebase.database.file");
        if (file != null && !file.isEmpty()) {
            try {
                Object data = fromJson(new JSONObject(new String(Files.readAllBytes(Paths.get(file)), StandardCharsets.UTF_8)));
                if (data instanceof Map) {
                    root = Values.castMap(data);
                }
            } catch (Exception e) {
                throw new IllegalStateException("Cannot read the database file " + file, e);
            }
        }
    }

    public static synchronized FirebaseDatabase getInstance() {
        Application current = ActivityThread.currentApplication();
        if (instance == null || instance.app != current) {
            instance = new FirebaseDatabase(current);
        }
        return instance;
    }

    public DatabaseReference getReference() {
        return new DatabaseReference(this, new ArrayList<String>());
    }

    public DatabaseReference getReference(String path) {
        return getReference().child(path);
    }

    synchronized Object read(List<String> path) {
        Object node = root;
        for (String segment : path) {
            if (!(node instanceof Map)) {
                return null;
            }
            node = ((Map<?, ?>) node).get(segment);
        }
        return Values.copy(node);
    }

    synchronized void write(List<String> path, Object value) {
        Object converted = Values.fromJava(value);
        if (path.isEmpty()) {
            root = converted instanceof Map ? Values.castMap(converted) : new LinkedHashMap<String, Object>();
        } else {
            setAt(root, path, 0, converted);
        }
        for (Query.Registration registration : new ArrayList<>(registrations)) {
            registration.refresh();
        }
    }

    /** Sets the value below a map; returns whether the map is left empty, so parents drop it. */
    private static boolean setAt(Map<String, Object> map, List<String> path, int index, Object value) {
        String key = path.get(index);
        if (index == path.size() - 1) {
            if (value == null) {
                map.remove(key);
            } else {
                map.put(key, value);
            }
        } else {
            Object child = map.get(key);
            Map<String, Object> childMap = child instanceof Map ? Values.castMap(child) : new LinkedHashMap<String, Object>();
            if (setAt(childMap, path, index + 1, value)) {
                map.remove(key);
            } else {
                map.put(key, childMap);
            }
        }
        return map.isEmpty();
    }

    synchronized void register(Query.Registration registration) {
        registrations.add(registration);
        registration.refresh();
    }

    synchronized void unregister(Object listener) {
        if (listener == null) {
            throw new NullPointerException("listener must not be null");
        }
        for (Query.Registration registration : new ArrayList<>(registrations)) {
            if (registration.tells(listener)) {
                registration.removed = true;
                registrations.remove(registration);
            }
        }
    }

    void post(Runnable event) {
        new Handler(Looper.getMainLooper()).post(event);
    }

    /** A push key: eight characters of time, then twelve random ones counted up within one millisecond. */
    synchronized String pushKey() {
        long now = Math.max(System.currentTimeMillis(), lastPushTime);
        if (now == lastPushTime) {
            int i = lastPushRandom.length - 1;
            while (lastPushRandom[i] == PUSH_CHARS.length() - 1) {
                lastPushRandom[i--] = 0;
            }
            lastPushRandom[i]++;
        } else {
            for (int i = 0; i < lastPushRandom.length; i++) {
                lastPushRandom[i] = random.nextInt(PUSH_CHARS.length());
            }
        }
        lastPushTime = now;
        char[] key = new char[20];
        for (int i = 7; i >= 0; i--) {
            key[i] = PUSH_CHARS.charAt((int) (now % PUSH_CHARS.length()));
            now /= PUSH_CHARS.length();
        }
        for (int i = 0; i < lastPushRandom.length; i++) {
            key[8 + i] = PUSH_CHARS.charAt(lastPushRandom[i]);
        }
        return new String(key);
    }

    private static Object fromJson(Object json) throws Exception {
        if (json instanceof JSONObject) {
            JSONObject object = (JSONObject) json;
            Map<String, Object> map = new LinkedHashMap<>();
            for (Iterator<String> keys = object.keys(); keys.hasNext(); ) {
                String key = keys.next();
                Values.putIfPresent(map, key, fromJson(object.get(key)));
            }
            return map.isEmpty() ? null : map;
        }
        if (json instanceof JSONArray) {
            JSONArray array = (JSONArray) json;
            Map<String, Object> map = new LinkedHashMap<>();
            for (int i = 0; i < array.length(); i++) {
                Values.putIfPresent(map, String.valueOf(i), fromJson(array.get(i)));
            }
            return map.isEmpty() ? null : map;
        }
        return json == JSONObject.NULL ? null : Values.fromJava(json);
    }
}
