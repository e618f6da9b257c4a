// Part of the stand-in for Cloud Firestore (firebase-firestore, not served here): the in-memory
// documents behind one FirebaseFirestore, their writes, queries and snapshot listeners. Listeners
// are called on the main thread, after the call that caused them, as the real client does.
package com.google.firebase.firestore;

import android.os.Handler;
import android.os.Looper;

import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.module.kotlin.KotlinModule;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.TreeMap;

final class MemoryFirestore {
    static final ObjectMapper MAPPER = new ObjectMapper()
            .configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false)
            .registerModule(new KotlinModule());

    private static final String ID_CHARS = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789";

    /** Document path -> fields, in path order. */
    private final TreeMap<String, Map<String, Object>> documents = new TreeMap<>();
    private final List<Listener> listeners = new ArrayList<>();
    private final Handler main = new Handler(Looper.getMainLooper());
    private final SecureRandom random = new SecureRandom();

    String autoId() {
        StringBuilder id = new StringBuilder();
        for (int i = 0; i < 20; i++) id.append(ID_CHARS.charAt(random.nextInt(ID_CHARS.length())));
        return id.toString();
    }

    static String normalize(String path) {
        StringBuilder out = new StringBuilder();
        for (String segment : path.split("/")) {
            if (segment.isEmpty()) continue;
            if (out.length() > 0) out.append('/');
            out.append(segment);
        }
        return out.toString();
    }

    static int depth(String path) {
        return path.isEmpty() ? 0 : path.split("/").length;
    }

    // region values

    /** The stored form: Long, Double, String, Boolean, null, lists and maps of them; beans as maps. */
    @SuppressWarnings("unchecked")
    static Object store(Object value) {
        if (value == null || value instanceof String || value instanceof Boolean || value instanceof FieldValue) {
            return value;
        }
        // A Character or an enum is stored as its toString() text; Firestore's own mapper rejects
        // a Character and writes an enum by its name.
        if (value instanceof Double || value instanceof Float) return ((Number) value).doubleValue();
        if (value instanceof Number) return ((Number) value).longValue();
        if (value instanceof Character || value instanceof Enum) return value.toString();
        if (value instanceof DocumentReference) return value;
        if (value instanceof Map) {
            Map<String, Object> out = new LinkedHashMap<>();
            for (Map.Entry<Object, Object> e : ((Map<Object, Object>) value).entrySet()) {
                // Any key becomes text through String.valueOf, while Firestore rejects a map whose
                // keys are not strings.
                out.put(String.valueOf(e.getKey()), store(e.getValue()));
            }
            return out;
        }
        if (value instanceof Collection) {
            List<Object> out = new ArrayList<>();
            for (Object item : (Collection<Object>) value) out.add(store(item));
            return out;
        }
        // An array is stored as a list, while Firestore refuses to serialize arrays and asks for a
        // List instead.
        if (value.getClass().isArray()) return store(MAPPER.convertValue(value, List.class));
        try {
            // Other objects are turned into maps by Jackson, not by Firestore's mapper. Firestore
            // annotations such as @PropertyName and @Exclude are therefore not honoured. A
            // java.util.Date becomes a Long of milliseconds, where Firestore stores a Timestamp.
            return store(MAPPER.convertValue(value, Object.class));
        } catch (IllegalArgumentException e) {
            throw new IllegalArgumentException("Could not serialize object of class " + value.getClass().getName(), e);
        }
    }

    @SuppressWarnings("unchecked")
    static Map<String, Object> fields(Object data) {
        Object stored = store(data);
        if (!(stored instanceof Map)) {
            throw new IllegalArgumentException("Invalid data: a document takes a map or an object with fields");
        }
        return (Map<String, Object>) stored;
    }

    @SuppressWarnings("unchecked")
    static Object copy(Object value) {
        if (value instanceof Map) {
            Map<String, Object> out = new HashMap<>();
            for (Map.Entry<String, Object> e : ((Map<String, Object>) value).entrySet()) out.put(e.getKey(), copy(e.getValue()));
            return out;
        }
        if (value instanceof List) {
            List<Object> out = new ArrayList<>();
            for (Object item : (List<Object>) value) out.add(copy(item));
            return out;
        }
        return value;
    }

    /** The value at a dotted field path, or null. */
    @SuppressWarnings("unchecked")
    static Object field(Map<String, Object> data, String fieldPath) {
        Object node = data;
        for (String part : fieldPath.split("\\.")) {
            if (!(node instanceof Map)) return null;
            node = ((Map<String, Object>) node).get(part);
        }
        return node;
    }

    /** Merges source into target: nested maps merge, FieldValue.delete() removes, the rest replaces. */
    @SuppressWarnings("unchecked")
    private static void merge(Map<String, Object> target, Map<String, Object> source) {
        for (Map.Entry<String, Object> e : source.entrySet()) {
            Object value = e.getValue();
            if (value instanceof FieldValue) {
                target.remove(e.getKey());
            } else if (value instanceof Map && target.get(e.getKey()) instanceof Map) {
                merge((Map<String, Object>) target.get(e.getKey()), (Map<String, Object>) value);
            } else {
                target.put(e.getKey(), strip(value));
            }
        }
    }

    @SuppressWarnings("unchecked")
    private static Object strip(Object value) {
        if (!(value instanceof Map)) return value;
        Map<String, Object> out = new LinkedHashMap<>();
        for (Map.Entry<String, Object> e : ((Map<String, Object>) value).entrySet()) {
            if (!(e.getValue() instanceof FieldValue)) out.put(e.getKey(), strip(e.getValue()));
        }
        return out;
    }

    // endregion

    // region writes

    /** One change to one document, made as part of a write. */
    static final class Write {
        final String path;
        final Map<String, Object> data;
        final boolean merge, update, delete;

        Write(String path, Map<String, Object> data, boolean merge, boolean update, boolean delete) {
            this.path = path;
            this.data = data;
            this.merge = merge;
            this.update = update;
            this.delete = delete;
        }
    }

    static Write set(String path, Object data, boolean merge) {
        return new Write(path, fields(data), merge, false, false);
    }

    /** Keys are dotted field paths: "a.b" changes field b inside map a. */
    @SuppressWarnings("unchecked")
    static Write update(String path, Map<String, Object> updates) {
        Map<String, Object> nested = new LinkedHashMap<>();
        for (Map.Entry<String, Object> e : updates.entrySet()) {
            String[] parts = e.getKey().split("\\.");
            Map<String, Object> node = nested;
            for (int i = 0; i < parts.length - 1; i++) {
                Object next = node.get(parts[i]);
                if (!(next instanceof Map)) {
                    next = new LinkedHashMap<String, Object>();
                    node.put(parts[i], next);
                }
                node = (Map<String, Object>) next;
            }
            // A map given as a value is later merged into the stored map by merge(), where
            // Firestore's update replaces that field whole. For example, with {a:{b:1,c:2}}
            // stored, update("a", {b:3}) leaves {a:{b:3,c:2}} here, but {a:{b:3}} in Firestore.
            node.put(parts[parts.length - 1], store(e.getValue()));
        }
        return new Write(path, nested, true, true, false);
    }

    static Write delete(String path) {
        return new Write(path, null, false, false, true);
    }

    /** Makes all the writes, or none when an update names a missing document. */
    synchronized FirebaseFirestoreException commit(List<Write> writes) {
        for (Write write : writes) {
            if (write.update && !documents.containsKey(write.path)) {
                return new FirebaseFirestoreException("No document to update: " + write.path,
                        FirebaseFirestoreException.Code.NOT_FOUND);
            }
        }
        for (Write write : writes) {
            if (write.delete) {
                documents.remove(write.path);
            } else if (write.merge) {
                Map<String, Object> doc = documents.get(write.path);
                if (doc == null) {
                    doc = new LinkedHashMap<>();
                    documents.put(write.path, doc);
                }
                merge(doc, write.data);
            } else {
                // A FieldValue.delete() inside a set without merge is silently dropped by strip.
                // Firestore rejects it with IllegalArgumentException.
                documents.put(write.path, (Map<String, Object>) strip(write.data));
            }
        }
        for (Listener listener : new ArrayList<>(listeners)) listener.update();
        return null;
    }

    // endregion

    // region reads

    synchronized DocumentSnapshot read(FirebaseFirestore firestore, String path) {
        Map<String, Object> data = documents.get(path);
        return new DocumentSnapshot(new DocumentReference(firestore, path), data == null ? null : (Map<String, Object>) copy(data));
    }

    @SuppressWarnings("unchecked")
    synchronized QuerySnapshot read(Query query) {
        String prefix = query.collection + "/";
        List<QueryDocumentSnapshot> found = new ArrayList<>();
        for (Map.Entry<String, Map<String, Object>> e : documents.tailMap(prefix).entrySet()) {
            if (!e.getKey().startsWith(prefix)) break;
            if (e.getKey().indexOf('/', prefix.length()) >= 0 || !query.matches(e.getValue())) continue;
            found.add(new QueryDocumentSnapshot(new DocumentReference(query.firestore, e.getKey()),
                    (Map<String, Object>) copy(e.getValue())));
        }
        return new QuerySnapshot(query, query.order(found));
    }

    // endregion

    // region listeners

    synchronized ListenerRegistration listen(Object target, EventListener<?> eventListener) {
        Listener listener = new Listener(target, eventListener);
        listeners.add(listener);
        listener.update();
        return () -> {
            synchronized (MemoryFirestore.this) {
                listener.active = false;
                listeners.remove(listener);
            }
        };
    }

    private final class Listener {
        final Object target;
        final EventListener<Object> eventListener;
        boolean active = true;
        boolean delivered;
        Object last;

        @SuppressWarnings("unchecked")
        Listener(Object target, EventListener<?> eventListener) {
            this.target = target;
            this.eventListener = (EventListener<Object>) eventListener;
        }

        /** Sends a snapshot when what the document or query shows has changed since the last one. */
        void update() {
            Object snapshot = target instanceof DocumentReference
                    ? read(((DocumentReference) target).firestore, ((DocumentReference) target).path)
                    : read((Query) target);
            Object content = snapshot instanceof DocumentSnapshot ? ((DocumentSnapshot) snapshot).getData()
                    : ((QuerySnapshot) snapshot).content();
            if (delivered && Objects.equals(content, last)) return;
            delivered = true;
            last = content;
            main.post(() -> {
                if (active) eventListener.onEvent(snapshot, null);
            });
        }
    }

    // endregion
}
