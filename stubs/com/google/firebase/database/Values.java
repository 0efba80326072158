/*
 * Part of the Firebase Realtime Database stand-in (see FirebaseDatabase): turns Java values and
 * beans into the tree's maps and leaves and back, and orders values and keys as the real database
 * defines it.
 */
package com.google.firebase.database;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

final class Values {

    private Values() {
    }

    @SuppressWarnings("unchecked")
    static Map<String, Object> castMap(Object map) {
        return (Map<String, Object>) map;
    }

    /** A tree value for a String, Number, Boolean, Map or bean (each public getter a child); null when empty. */
    static Object fromJava(Object value) {
        if (value == null || value instanceof String || value instanceof Boolean) {
            return value;
        }
        if (value instanceof Integer || value instanceof Long || value instanceof Short || value instanceof Byte) {
            return ((Number) value).longValue();
        }
        if (value instanceof Number) {
            return ((Number) value).doubleValue();
        }
        Map<String, Object> map = new LinkedHashMap<>();
        try {
            if (value instanceof Map) {
                for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
                    putIfPresent(map, String.valueOf(entry.getKey()), fromJava(entry.getValue()));
                }
            } else {
                for (Method method : value.getClass().getMethods()) {
                    String name = method.getName();
                    int prefix = name.startsWith("get") ? 3 : name.startsWith("is") ? 2 : 0;
                    if (prefix > 0 && name.length() > prefix && method.getParameterTypes().length == 0
                            && !Modifier.isStatic(method.getModifiers()) && method.getDeclaringClass() != Object.class) {
                        putIfPresent(map, property(name.substring(prefix)), fromJava(method.invoke(value)));
                    }
                }
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException("Cannot store " + value.getClass().getName(), e);
        }
        return map.isEmpty() ? null : map;
    }

    /** The value as the given type: a leaf of that type, or a bean filled through its String setters. */
    static <T> T toJava(Object value, Class<T> type) {
        if (value == null) {
            return null;
        }
        if (type.isInstance(value) && !(value instanceof Map)) {
            return type.cast(value);
        }
        if (!(value instanceof Map) || type == String.class || type.isPrimitive()) {
            throw new IllegalArgumentException("Failed to convert value of type " + value.getClass().getName() + " to " + type.getName());
        }
        Map<String, Object> map = castMap(value);
        try {
            T bean = type.getDeclaredConstructor().newInstance();
            for (Method method : type.getMethods()) {
                String name = method.getName();
                if (name.startsWith("set") && name.length() > 3 && method.getParameterTypes().length == 1) {
                    Object child = map.get(property(name.substring(3)));
                    if (child != null) {
                        method.invoke(bean, toJava(child, method.getParameterTypes()[0]));
                    }
                }
            }
            return bean;
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException("Cannot make a " + type.getName() + " from the data", e);
        }
    }

    static Object copy(Object value) {
        if (!(value instanceof Map)) {
            return value;
        }
        Map<String, Object> copy = new LinkedHashMap<>();
        for (Map.Entry<String, Object> entry : castMap(value).entrySet()) {
            copy.put(entry.getKey(), copy(entry.getValue()));
        }
        return copy;
    }

    /** Equal values with their children in the same order. */
    static boolean sameInOrder(Object a, Object b) {
        if (a instanceof Map && b instanceof Map) {
            return a.equals(b) && new ArrayList<>(castMap(a).keySet()).equals(new ArrayList<>(castMap(b).keySet()));
        }
        return a == null ? b == null : a.equals(b);
    }

    /** The database's order of values: missing first, then booleans, numbers, strings, and objects last. */
    static int compare(Object a, Object b) {
        int rank = Integer.compare(rank(a), rank(b));
        if (rank != 0 || a == null || a instanceof Map) {
            return rank;
        }
        if (a instanceof Boolean) {
            return Boolean.compare((Boolean) a, (Boolean) b);
        }
        if (a instanceof Number) {
            return Double.compare(((Number) a).doubleValue(), ((Number) b).doubleValue());
        }
        return ((String) a).compareTo((String) b);
    }

    private static int rank(Object value) {
        return value == null ? 0 : value instanceof Boolean ? 1 : value instanceof Number ? 2 : value instanceof String ? 3 : 4;
    }

    /** The database's order of keys: keys that are 32-bit integers first, by number, then the rest as text. */
    static int compareKeys(String a, String b) {
        Integer x = asInt(a);
        Integer y = asInt(b);
        if (x != null && y != null) {
            return x.compareTo(y);
        }
        if (x != null || y != null) {
            return x != null ? -1 : 1;
        }
        return a.compareTo(b);
    }

    private static Integer asInt(String key) {
        if (!key.matches("-?[1-9][0-9]{0,9}|0")) {
            return null;
        }
        long number = Long.parseLong(key);
        return number >= Integer.MIN_VALUE && number <= Integer.MAX_VALUE ? (int) number : null;
    }

    private static String property(String name) {
        return Character.toLowerCase(name.charAt(0)) + name.substring(1);
    }

    static void putIfPresent(Map<String, Object> map, String key, Object value) {
        if (value != null) {
            map.put(key, value);
        }
    }
}
