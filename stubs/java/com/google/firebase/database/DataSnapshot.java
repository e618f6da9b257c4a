// Stand-in for Firebase Realtime Database (com.google.firebase:firebase-database, not served here):
// an unchanging copy of the data at a location (or a query's result) when it was read.
package com.google.firebase.database;

import com.fasterxml.jackson.databind.JavaType;

import java.lang.reflect.ParameterizedType;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class DataSnapshot {
    private final DatabaseReference ref;
    private final Object value;

    DataSnapshot(DatabaseReference ref, Object value) {
        this.ref = ref;
        this.value = value;
    }

    public DatabaseReference getRef() {
        return ref;
    }

    public String getKey() {
        return ref.getKey();
    }

    public boolean exists() {
        return value != null;
    }

    /** HashMap, ArrayList, Long, Double, String or Boolean; null when nothing is there. */
    public Object getValue() {
        return MemoryDatabase.publicValue(value);
    }

    public <T> T getValue(Class<T> valueType) {
        return value == null ? null : convert(MemoryDatabase.MAPPER.getTypeFactory().constructType(valueType));
    }

    public <T> T getValue(GenericTypeIndicator<T> t) {
        ParameterizedType indicator = (ParameterizedType) t.getClass().getGenericSuperclass();
        return value == null ? null
                : convert(MemoryDatabase.MAPPER.getTypeFactory().constructType(indicator.getActualTypeArguments()[0]));
    }

    /**
     * Values are mapped through Jackson's ObjectMapper in this stub, not through the Firebase
     * SDK's own class mapper, so which properties, annotations and constructors a target class
     * needs follow Jackson's rules; a failed mapping still ends as DatabaseException.
     */
    private <T> T convert(JavaType type) {
        try {
            return MemoryDatabase.MAPPER.convertValue(getValue(), type);
        } catch (IllegalArgumentException e) {
            throw new DatabaseException("Failed to convert value to " + type, e);
        }
    }

    public DataSnapshot child(String path) {
        return new DataSnapshot(ref.child(path), MemoryDatabase.at(value, path));
    }

    public boolean hasChild(String path) {
        return MemoryDatabase.at(value, path) != null;
    }

    public boolean hasChildren() {
        return getChildrenCount() > 0;
    }

    public long getChildrenCount() {
        return value instanceof Map ? ((Map<?, ?>) value).size() : 0;
    }

    /** The children in the order the location (or query) keeps them. */
    @SuppressWarnings("unchecked")
    public Iterable<DataSnapshot> getChildren() {
        List<DataSnapshot> children = new ArrayList<>();
        if (value instanceof Map) {
            for (Map.Entry<String, Object> e : ((Map<String, Object>) value).entrySet()) {
                children.add(new DataSnapshot(ref.child(e.getKey()), e.getValue()));
            }
        }
        return children;
    }

    @Override
    public String toString() {
        return "DataSnapshot { key = " + getKey() + ", value = " + value + " }";
    }
}
