// Stand-in for Cloud Firestore (com.google.firebase:firebase-firestore, not served here): a
// document's fields as they were read; a missing document has none.
package com.google.firebase.firestore;

import java.util.Map;

public class DocumentSnapshot {
    private final DocumentReference reference;
    private final Map<String, Object> data;

    DocumentSnapshot(DocumentReference reference, Map<String, Object> data) {
        this.reference = reference;
        this.data = data;
    }

    public boolean exists() {
        return data != null;
    }

    public String getId() {
        return reference.getId();
    }

    public DocumentReference getReference() {
        return reference;
    }

    public Map<String, Object> getData() {
        return data;
    }

    /** The value at a dotted field path. */
    public Object get(String field) {
        return data == null ? null : MemoryFirestore.field(data, field);
    }

    public boolean contains(String field) {
        return get(field) != null;
    }

    public String getString(String field) {
        return (String) get(field);
    }

    public Long getLong(String field) {
        Number value = (Number) get(field);
        return value == null ? null : value.longValue();
    }

    public Double getDouble(String field) {
        Number value = (Number) get(field);
        return value == null ? null : value.doubleValue();
    }

    public Boolean getBoolean(String field) {
        return (Boolean) get(field);
    }

    /** The fields mapped onto valueType's properties, or null for a missing document. */
    public <T> T toObject(Class<T> valueType) {
        if (data == null) return null;
        try {
            return MemoryFirestore.MAPPER.convertValue(data, valueType);
        } catch (IllegalArgumentException e) {
            throw new RuntimeException("Could not deserialize object to " + valueType.getName(), e);
        }
    }

    @Override
    public String toString() {
        return "DocumentSnapshot{key=" + reference.getPath() + ", data=" + data + "}";
    }
}
