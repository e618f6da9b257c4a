// Part of the stand-in for Firebase Realtime Database (firebase-database, not served here): the
// in-memory tree behind one FirebaseDatabase, with its writes, queries, listeners and push ids.
// Listeners are called on the main thread, after the call that caused them, as the real client does.
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.module.kotlin.KotlinModule;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Random;
import java.util.TreeMap;

final class MemoryDatabase {
    static final ObjectMapper MAPPER = new ObjectMapper()
            .configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false)
            .registerModule(new KotlinModule());

    /** Keys that read as 32-bit integers come first, in numeric order, then the others as text. */
    static final Comparator<String> KEYS = (a, b) -> {
        Integer ia = asIndex(a), ib = asIndex(b);
        if (ia != null && ib != null) return Integer.compare(ia, ib);
        if (ia != null) return -1;
        if (ib != null) return 1;
        return a.compareTo(b);
    };

    private static final String PUSH_CHARS = "-0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZ_abcdefghijklmnopqrstuvwxyz";

    final String url;
    private final TreeMap<String, Object> root = new TreeMap<>(KEYS);
    private final TreeMap<String, Object> info = new TreeMap<>(KEYS);
    private final List<Registration> registrations = new ArrayList<>();
    private final Map<String, Object> onDisconnect = new LinkedHashMap<>();
    private final Handler main = new Handler(Looper.getMainLooper());
    private final Random random = new Random();
    private long lastPushTime;
    private final char[] lastRandom = new char[12];

    MemoryDatabase(String url) {
        this.url = url;
        info.put("connected", Boolean.TRUE);
        // The server time offset is fixed at 0, so estimated server time is the local clock; the
        // client updates this offset from the server.
        info.put("serverTimeOffset", 0L);
    }

    // region paths and values

    static String normalize(String path) {
        StringBuilder out = new StringBuilder();
        for (String segment : path.split("/")) {
            if (segment.isEmpty()) continue;
            if (out.length() > 0) out.append('/');
            out.append(segment);
        }
        return out.toString();
    }

    static String child(String path, String child) {
        String c = normalize(child);
        return path.isEmpty() ? c : c.isEmpty() ? path : path + "/" + c;
    }

    static String key(String path) {
        return path.isEmpty() ? null : path.substring(path.lastIndexOf('/') + 1);
    }

    static String parent(String path) {
        int i = path.lastIndexOf('/');
        return path.isEmpty() ? null : i < 0 ? "" : path.substring(0, i);
    }

    private static boolean related(String a, String b) {
        return a.isEmpty() || b.isEmpty() || a.equals(b) || a.startsWith(b + "/") || b.startsWith(a + "/");
    }

    private static Integer asIndex(String key) {
        if (key.isEmpty() || key.length() > 10 || (key.length() > 1 && key.charAt(0) == '0')) return null;
        for (int i = 0; i < key.length(); i++) {
            if (!Character.isDigit(key.charAt(i))) return null;
        }
        long value = Long.parseLong(key);
        return value <= Integer.MAX_VALUE ? (int) value : null;
    }

    /**
     * The stored form of a value: a sorted map for an object (null when empty), Long for whole
     * numbers, Double, String or Boolean; beans and enums go through their JSON form.
     */
    @SuppressWarnings("unchecked")
    static Object store(Object value) {
        if (value == null) return null;
        if (value instanceof String || value instanceof Boolean) return value;
        // A char is stored as a one-letter string; the library refuses Character values and asks
        // for Strings.
        if (value instanceof Character) return value.toString();
        if (value instanceof Number) {
            double d = ((Number) value).doubleValue();
            if (value instanceof Double || value instanceof Float) {
                return d == Math.rint(d) && Math.abs(d) < 9.007199254740992E15 ? (Object) (long) d : (Object) d;
            }
            return ((Number) value).longValue();
        }
        if (value instanceof Map) {
            Map<Object, Object> map = (Map<Object, Object>) value;
            if (ServerValue.TIMESTAMP.equals(map)) return System.currentTimeMillis();
            TreeMap<String, Object> node = new TreeMap<>(KEYS);
            for (Map.Entry<Object, Object> e : map.entrySet()) {
                Object v = store(e.getValue());
                // Map keys of any type are stored by their String.valueOf text; the library
                // accepts only String keys.
                if (v != null) node.put(String.valueOf(e.getKey()), v);
            }
            return node.isEmpty() ? null : node;
        }
        if (value instanceof List) {
            TreeMap<String, Object> node = new TreeMap<>(KEYS);
            List<Object> list = (List<Object>) value;
            for (int i = 0; i < list.size(); i++) {
                Object v = store(list.get(i));
                if (v != null) node.put(String.valueOf(i), v);
            }
            return node.isEmpty() ? null : node;
        }
        // Arrays are stored as lists, where the library refuses arrays and asks for Lists.
        if (value.getClass().isArray()) {
            return store(MAPPER.convertValue(value, List.class));
        }
        // Other objects go through Jackson, so Jackson's bean rules and annotations decide the
        // stored fields, not the library's own class mapper with its @PropertyName and @Exclude.
        try {
            return store(MAPPER.convertValue(value, Object.class));
        } catch (IllegalArgumentException e) {
            throw new DatabaseException("Failed to convert " + value.getClass().getName(), e);
        }
    }

    /** The form the code reads: HashMap for an object, ArrayList when its keys are mostly 0..n. */
    @SuppressWarnings("unchecked")
    static Object publicValue(Object stored) {
        if (!(stored instanceof Map)) return stored;
        Map<String, Object> node = (Map<String, Object>) stored;
        int max = -1;
        boolean indexed = true;
        for (String k : node.keySet()) {
            Integer i = asIndex(k);
            if (i == null) {
                indexed = false;
                break;
            }
            max = Math.max(max, i);
        }
        if (indexed && max < 2 * node.size()) {
            List<Object> list = new ArrayList<>(Collections.nCopies(max + 1, null));
            for (Map.Entry<String, Object> e : node.entrySet()) {
                list.set(Integer.parseInt(e.getKey()), publicValue(e.getValue()));
            }
            return list;
        }
        Map<String, Object> map = new HashMap<>();
        for (Map.Entry<String, Object> e : node.entrySet()) map.put(e.getKey(), publicValue(e.getValue()));
        return map;
    }

    @SuppressWarnings("unchecked")
    private static Object copy(Object stored) {
        if (!(stored instanceof Map)) return stored;
        Map<String, Object> node = (Map<String, Object>) stored;
        Map<String, Object> out = node instanceof TreeMap ? new TreeMap<>(KEYS) : new LinkedHashMap<>();
        for (Map.Entry<String, Object> e : node.entrySet()) out.put(e.getKey(), copy(e.getValue()));
        return out;
    }

    @SuppressWarnings("unchecked")
    static Object at(Object stored, String path) {
        Object node = stored;
        for (String segment : normalize(path).split("/")) {
            if (segment.isEmpty()) continue;
            if (!(node instanceof Map)) return null;
            node = ((Map<String, Object>) node).get(segment);
        }
        return node;
    }

    // endregion

    // region reading and writing

    synchronized Object read(String path) {
        if (path.equals(".info") || path.startsWith(".info/")) {
            return copy(at(info, path.substring(5)));
        }
        return copy(at(root, path));
    }

    synchronized Object read(String path, QueryParams params) {
        return params.apply(read(path));
    }

    void write(String path, Object value) {
        Map<String, Object> update = new HashMap<>();
        update.put(path, value);
        write(update);
    }

    /** Sets each path to its value (null removes), then tells the listeners of what changed. */
    synchronized void write(Map<String, Object> updates) {
        List<String> paths = new ArrayList<>();
        for (Map.Entry<String, Object> e : updates.entrySet()) {
            String path = normalize(e.getKey());
            // Only writes under .info are refused; keys holding . # $ [ ] or other characters the
            // library rejects are written as given.
            if (path.startsWith(".info")) throw new DatabaseException("Invalid write location: " + path);
            set(path, store(e.getValue()));
            paths.add(path);
        }
        for (Registration registration : new ArrayList<>(registrations)) {
            for (String path : paths) {
                if (related(path, registration.path)) {
                    registration.update();
                    break;
                }
            }
        }
    }

    @SuppressWarnings("unchecked")
    private void set(String path, Object value) {
        if (path.isEmpty()) {
            root.clear();
            // Any value other than a map written at the root leaves the root empty, while the
            // library can keep a plain value there.
            if (value instanceof Map) root.putAll((Map<String, Object>) value);
            return;
        }
        String[] segments = path.split("/");
        List<TreeMap<String, Object>> chain = new ArrayList<>();
        TreeMap<String, Object> node = root;
        for (int i = 0; i < segments.length - 1; i++) {
            chain.add(node);
            Object next = node.get(segments[i]);
            if (!(next instanceof TreeMap)) {
                if (value == null) return;
                next = new TreeMap<String, Object>(KEYS);
                node.put(segments[i], next);
            }
            node = (TreeMap<String, Object>) next;
        }
        String last = segments[segments.length - 1];
        if (value == null) {
            node.remove(last);
            // emptied parents disappear
            for (int i = segments.length - 2; i >= 0 && node.isEmpty(); i--) {
                chain.get(i).remove(segments[i]);
                node = chain.get(i);
            }
        } else {
            node.put(last, value);
        }
    }

    synchronized void onDisconnect(String path, Object value) {
        onDisconnect.put(path, value);
    }

    synchronized void cancelOnDisconnect(String path) {
        onDisconnect.keySet().removeIf(p -> p.equals(path) || p.startsWith(path + "/"));
    }

    /** Going offline runs the writes set up with onDisconnect and reports .info/connected false. */
    synchronized void setConnected(boolean connected) {
        if (Objects.equals(info.get("connected"), connected)) return;
        info.put("connected", connected);
        if (!connected && !onDisconnect.isEmpty()) {
            Map<String, Object> pending = new LinkedHashMap<>(onDisconnect);
            onDisconnect.clear();
            write(pending);
        }
        for (Registration registration : new ArrayList<>(registrations)) {
            if (related(".info", registration.path)) registration.update();
        }
    }

    /** A push id: eight characters of the time, then twelve random ones counted up within a millisecond. */
    synchronized String pushId() {
        long now = System.currentTimeMillis();
        boolean sameTime = now == lastPushTime;
        lastPushTime = now;
        char[] time = new char[8];
        for (int i = 7; i >= 0; i--) {
            time[i] = PUSH_CHARS.charAt((int) (now % 64));
            now /= 64;
        }
        if (!sameTime) {
            for (int i = 0; i < 12; i++) lastRandom[i] = PUSH_CHARS.charAt(random.nextInt(64));
        } else {
            int i = 11;
            while (i >= 0 && lastRandom[i] == 'z') lastRandom[i--] = '-';
            if (i >= 0) lastRandom[i] = PUSH_CHARS.charAt(PUSH_CHARS.indexOf(lastRandom[i]) + 1);
        }
        return new String(time) + new String(lastRandom);
    }

    // endregion

    // region listeners

    synchronized void addValueListener(Query query, ValueEventListener listener, boolean once) {
        Registration registration = new Registration(query, listener, once);
        registrations.add(registration);
        registration.update();
    }

    synchronized void addChildListener(Query query, ChildEventListener listener) {
        Registration registration = new Registration(query, listener, false);
        registrations.add(registration);
        registration.update();
    }

    synchronized void removeListener(String path, Object listener) {
        for (Iterator<Registration> it = registrations.iterator(); it.hasNext(); ) {
            Registration registration = it.next();
            // Every registration of this listener at this path is removed, whatever its query; the
            // library removes only the one added through the same query.
            if (registration.listener == listener && registration.path.equals(path)) {
                registration.active = false;
                it.remove();
            }
        }
    }

    private void post(Registration registration, Runnable call) {
        main.post(() -> {
            synchronized (this) {
                if (!registration.active) return;
                if (registration.once) {
                    registration.active = false;
                    registrations.remove(registration);
                }
            }
            call.run();
        });
    }

    private final class Registration {
        final Query query;
        final String path;
        final Object listener;
        final boolean once;
        boolean active = true;
        boolean delivered;
        Object last;

        Registration(Query query, Object listener, boolean once) {
            this.query = query;
            this.path = query.path;
            this.listener = listener;
            this.once = once;
        }

        /** Works out the query's value now and tells the listener what differs from the last one. */
        @SuppressWarnings("unchecked")
        void update() {
            if (once && delivered) return;
            Object now = read(path, query.params);
            if (delivered && Objects.equals(now, last)) return;
            Object before = last;
            last = now;
            boolean first = !delivered;
            delivered = true;
            if (listener instanceof ValueEventListener) {
                DataSnapshot snapshot = new DataSnapshot(query.getRef(), now);
                post(this, () -> ((ValueEventListener) listener).onDataChange(snapshot));
                return;
            }
            // onChildMoved and onCancelled are never called here: a child whose place in the order
            // changes is reported only if its value changed, and removals come first, then
            // additions and changes interleaved in child order, where the library sends removed,
            // added, moved, then changed events.
            ChildEventListener children = (ChildEventListener) listener;
            Map<String, Object> old = first || !(before instanceof Map) ? Collections.emptyMap() : (Map<String, Object>) before;
            Map<String, Object> cur = now instanceof Map ? (Map<String, Object>) now : Collections.emptyMap();
            for (Map.Entry<String, Object> e : old.entrySet()) {
                if (!cur.containsKey(e.getKey())) {
                    DataSnapshot snapshot = new DataSnapshot(query.getRef().child(e.getKey()), e.getValue());
                    post(this, () -> children.onChildRemoved(snapshot));
                }
            }
            String previous = null;
            for (Map.Entry<String, Object> e : cur.entrySet()) {
                DataSnapshot snapshot = new DataSnapshot(query.getRef().child(e.getKey()), e.getValue());
                String previousKey = previous;
                if (!old.containsKey(e.getKey())) {
                    post(this, () -> children.onChildAdded(snapshot, previousKey));
                } else if (!Objects.equals(old.get(e.getKey()), e.getValue())) {
                    post(this, () -> children.onChildChanged(snapshot, previousKey));
                }
                previous = e.getKey();
            }
        }
    }

    // endregion

    /** orderBy*, startAt/endAt/equalTo and limitTo* of a Query, applied to the children of a location. */
    static final class QueryParams {
        static final QueryParams NONE = new QueryParams(null, null, null, null, null, 0, false);
        static final String BY_KEY = "$key", BY_VALUE = "$value";

        final String orderBy;
        final Object startValue, endValue;
        final String startKey, endKey;
        final int limit;
        final boolean fromLast;

        QueryParams(String orderBy, Object startValue, String startKey, Object endValue, String endKey,
                int limit, boolean fromLast) {
            this.orderBy = orderBy;
            this.startValue = startValue;
            this.startKey = startKey;
            this.endValue = endValue;
            this.endKey = endKey;
            this.limit = limit;
            this.fromLast = fromLast;
        }

        QueryParams orderBy(String by) {
            return new QueryParams(by, startValue, startKey, endValue, endKey, limit, fromLast);
        }

        QueryParams start(Object value, String key) {
            return new QueryParams(orderBy, store(value), key, endValue, endKey, limit, fromLast);
        }

        QueryParams end(Object value, String key) {
            return new QueryParams(orderBy, startValue, startKey, store(value), key, limit, fromLast);
        }

        QueryParams limit(int limit, boolean fromLast) {
            return new QueryParams(orderBy, startValue, startKey, endValue, endKey, limit, fromLast);
        }

        boolean isDefault() {
            return orderBy == null && startValue == null && startKey == null && endValue == null
                    && endKey == null && limit == 0;
        }

        private Object sortValue(String key, Object child) {
            if (orderBy == null || BY_KEY.equals(orderBy)) return key;
            if (BY_VALUE.equals(orderBy)) return child;
            return at(child, orderBy);
        }

        private static int rank(Object v) {
            if (v == null) return 0;
            if (Boolean.FALSE.equals(v)) return 1;
            if (Boolean.TRUE.equals(v)) return 2;
            if (v instanceof Number) return 3;
            if (v instanceof String) return 4;
            return 5;
        }

        private int compare(Object a, String keyA, Object b, String keyB) {
            int c;
            if (orderBy == null || BY_KEY.equals(orderBy)) {
                c = KEYS.compare(String.valueOf(a), String.valueOf(b));
            } else {
                c = Integer.compare(rank(a), rank(b));
                if (c == 0 && a instanceof Number) c = Double.compare(((Number) a).doubleValue(), ((Number) b).doubleValue());
                if (c == 0 && a instanceof String) c = ((String) a).compareTo((String) b);
            }
            return c != 0 || keyA == null || keyB == null ? c : KEYS.compare(keyA, keyB);
        }

        @SuppressWarnings("unchecked")
        Object apply(Object node) {
            if (isDefault() || !(node instanceof Map)) return node;
            List<Map.Entry<String, Object>> entries = new ArrayList<>(((Map<String, Object>) node).entrySet());
            entries.sort((x, y) -> compare(sortValue(x.getKey(), x.getValue()), x.getKey(),
                    sortValue(y.getKey(), y.getValue()), y.getKey()));
            List<Map.Entry<String, Object>> kept = new ArrayList<>();
            for (Map.Entry<String, Object> e : entries) {
                Object v = sortValue(e.getKey(), e.getValue());
                boolean afterStart = (startValue == null && startKey == null)
                        || compare(v, e.getKey(), startValue != null ? startValue : startKey, startKey) >= 0;
                boolean beforeEnd = (endValue == null && endKey == null)
                        || compare(v, e.getKey(), endValue != null ? endValue : endKey, endKey) <= 0;
                if (afterStart && beforeEnd) kept.add(e);
            }
            if (limit > 0 && kept.size() > limit) {
                kept = fromLast ? kept.subList(kept.size() - limit, kept.size()) : kept.subList(0, limit);
            }
            if (kept.isEmpty()) return null;
            Map<String, Object> out = new LinkedHashMap<>();
            for (Map.Entry<String, Object> e : kept) out.put(e.getKey(), e.getValue());
            return out;
        }

        @Override
        public boolean equals(Object o) {
            if (!(o instanceof QueryParams)) return false;
            QueryParams p = (QueryParams) o;
            return Objects.equals(orderBy, p.orderBy) && Objects.equals(startValue, p.startValue)
                    && Objects.equals(startKey, p.startKey) && Objects.equals(endValue, p.endValue)
                    && Objects.equals(endKey, p.endKey) && limit == p.limit && fromLast == p.fromLast;
        }

        @Override
        public int hashCode() {
            return Objects.hash(orderBy, startValue, startKey, endValue, endKey, limit, fromLast);
        }
    }
}
