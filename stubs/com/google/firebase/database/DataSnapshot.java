// Stand-in for Firebase Realtime Database's DataSnapshot (not served by the registry): a key and a
// copy of the value stored under it (Map for objects, or null).
package com.google.firebase.database;

public class DataSnapshot {
    private final String key;
    private final Object value;

    DataSnapshot(String key, Object value) {
        this.key = key;
        this.value = value;
    }

    public String getKey() {
        return key;
    }

    public Object getValue() {
        return value;
    }

    public <T> T getValue(Class<T> valueType) {
        return Tree.fromStored(value, valueType);
    }
}
