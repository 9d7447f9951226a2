// Part of the Firebase Realtime Database stand-in (not served by the registry): the in-memory tree,
// its listeners and the object <-> Map mapping (public non-static fields, @Exclude left out).
package com.google.firebase.database;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

final class Tree {
    private static final Map<String, Object> ROOT = new LinkedHashMap<>();
    private static final List<Map.Entry<String, ValueEventListener>> LISTENERS = new ArrayList<>();

    private Tree() {
    }

    static void listen(String path, ValueEventListener listener) {
        DataSnapshot snapshot;
        synchronized (ROOT) {
            LISTENERS.add(new AbstractMap.SimpleImmutableEntry<>(path, listener));
            snapshot = snapshot(path);
        }
        // The listener runs at once, on the calling thread. Firebase instead delivers the event
        // later, on the main thread.
        listener.onDataChange(snapshot);
    }

    static void once(String path, ValueEventListener listener) {
        DataSnapshot snapshot;
        synchronized (ROOT) {
            snapshot = snapshot(path);
        }
        listener.onDataChange(snapshot);
    }

    static void set(String path, Object value) {
        Object stored = toStored(value);
        List<ValueEventListener> notify = new ArrayList<>();
        List<DataSnapshot> snapshots = new ArrayList<>();
        synchronized (ROOT) {
            List<Object> before = new ArrayList<>();
            for (Map.Entry<String, ValueEventListener> e : LISTENERS) before.add(copy(get(e.getKey())));
            put(path, stored);
            for (int i = 0; i < LISTENERS.size(); i++) {
                String p = LISTENERS.get(i).getKey();
                if (!Objects.equals(before.get(i), get(p))) {
                    notify.add(LISTENERS.get(i).getValue());
                    snapshots.add(snapshot(p));
                }
            }
        }
        // Changed listeners run here, on the writer's thread, before setValue returns. Firebase
        // raises them afterwards, on the main thread.
        for (int i = 0; i < notify.size(); i++) notify.get(i).onDataChange(snapshots.get(i));
    }

    private static DataSnapshot snapshot(String path) {
        return new DataSnapshot(path.isEmpty() ? null : path.substring(path.lastIndexOf('/') + 1), copy(get(path)));
    }

    private static Object get(String path) {
        Object node = ROOT;
        if (path.isEmpty()) return ROOT.isEmpty() ? null : ROOT;
        for (String part : path.split("/")) {
            if (!(node instanceof Map)) return null;
            node = ((Map<?, ?>) node).get(part);
        }
        return node;
    }

    @SuppressWarnings("unchecked")
    private static void put(String path, Object value) {
        if (path.isEmpty()) {
            ROOT.clear();
            if (value instanceof Map) ROOT.putAll((Map<String, Object>) value);
            return;
        }
        String[] parts = path.split("/");
        Map<String, Object> node = ROOT;
        List<Map<String, Object>> trail = new ArrayList<>();
        for (int i = 0; i < parts.length - 1; i++) {
            trail.add(node);
            Object next = node.get(parts[i]);
            if (!(next instanceof Map)) {
                if (value == null) return;
                next = new LinkedHashMap<String, Object>();
                node.put(parts[i], next);
            }
            node = (Map<String, Object>) next;
        }
        if (value == null) node.remove(parts[parts.length - 1]);
        else node.put(parts[parts.length - 1], value);
        // an emptied parent disappears, as in the real database
        for (int i = trail.size() - 1; i >= 0 && node.isEmpty(); i--) {
            trail.get(i).remove(parts[i]);
            node = trail.get(i);
        }
    }

    private static Object copy(Object value) {
        if (!(value instanceof Map)) return value;
        Map<String, Object> out = new LinkedHashMap<>();
        for (Map.Entry<?, ?> e : ((Map<?, ?>) value).entrySet()) out.put((String) e.getKey(), copy(e.getValue()));
        return out;
    }

    private static Object toStored(Object value) {
        if (value == null || value instanceof String || value instanceof Number || value instanceof Boolean) return value;
        if (value instanceof Character || value instanceof Enum) return value.toString();
        Map<String, Object> out = new LinkedHashMap<>();
        if (value instanceof Map) {
            for (Map.Entry<?, ?> e : ((Map<?, ?>) value).entrySet()) putStored(out, String.valueOf(e.getKey()), e.getValue());
        } else if (value instanceof Collection) {
            int i = 0;
            // Collections are stored as maps keyed "0", "1", and so on. getValue() on a snapshot
            // then returns that Map, where Firebase returns a List for such keys.
            for (Object o : (Collection<?>) value) putStored(out, String.valueOf(i++), o);
        } else {
            // Only public non-static fields are written and read back, while Firebase's mapper
            // also uses public getters and setters.
            for (Field f : value.getClass().getFields()) {
                if (Modifier.isStatic(f.getModifiers()) || f.isAnnotationPresent(Exclude.class)) continue;
                try {
                    putStored(out, f.getName(), f.get(value));
                } catch (IllegalAccessException e) {
                    throw new IllegalStateException(e);
                }
            }
        }
        return out.isEmpty() ? null : out;
    }

    private static void putStored(Map<String, Object> out, String key, Object value) {
        Object stored = toStored(value);
        if (stored != null) out.put(key, stored);
    }

    @SuppressWarnings("unchecked")
    static <T> T fromStored(Object value, Class<T> type) {
        if (value == null) return null;
        if (type.isInstance(value)) return (T) value;
        if (!(value instanceof Map)) return (T) convert(value, type);
        try {
            T obj = type.getConstructor().newInstance();
            for (Field f : type.getFields()) {
                if (Modifier.isStatic(f.getModifiers()) || f.isAnnotationPresent(Exclude.class)) continue;
                Object v = ((Map<?, ?>) value).get(f.getName());
                // A field typed List with a stored map fails here: the interface has no
                // constructor, so this throws IllegalStateException. Firebase fills such a field
                // with a list.
                if (v != null) f.set(obj, fromStored(v, f.getType()));
            }
            return obj;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Can't map stored value to " + type.getName(), e);
        }
    }

    private static Object convert(Object v, Class<?> type) {
        if (type == String.class) return v.toString();
        if (v instanceof Number) {
            Number n = (Number) v;
            if (type == int.class || type == Integer.class) return n.intValue();
            if (type == long.class || type == Long.class) return n.longValue();
            if (type == double.class || type == Double.class) return n.doubleValue();
            if (type == float.class || type == Float.class) return n.floatValue();
            if (type == short.class || type == Short.class) return n.shortValue();
            if (type == byte.class || type == Byte.class) return n.byteValue();
        }
        if (v instanceof Boolean && type == boolean.class) return v;
        throw new IllegalStateException("Can't convert " + v.getClass().getName() + " to " + type.getName());
    }
}
