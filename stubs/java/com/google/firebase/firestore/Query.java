// Stand-in for Cloud Firestore (com.google.firebase:firebase-firestore, not served here): the
// documents of a collection, filtered, ordered and limited, read once or listened to.
package com.google.firebase.firestore;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * Builds immutable queries and runs their filters, ordering and limit in memory against the store.
 */
public class Query {
    public enum Direction {
        ASCENDING, DESCENDING
    }

    private static final class Filter {
        final String field;
        final String op;
        final Object value;

        Filter(String field, String op, Object value) {
            this.field = field;
            this.op = op;
            this.value = MemoryFirestore.store(value);
        }
    }

    private static final class Order {
        final String field;
        final Direction direction;

        Order(String field, Direction direction) {
            this.field = field;
            this.direction = direction;
        }
    }

    final FirebaseFirestore firestore;
    final String collection;
    private final List<Filter> filters;
    private final List<Order> orders;
    private final long limit;

    Query(FirebaseFirestore firestore, String collection) {
        this(firestore, collection, Collections.emptyList(), Collections.emptyList(), 0);
    }

    private Query(FirebaseFirestore firestore, String collection, List<Filter> filters, List<Order> orders, long limit) {
        this.firestore = firestore;
        this.collection = collection;
        this.filters = filters;
        this.orders = orders;
        this.limit = limit;
    }

    private Query where(String field, String op, Object value) {
        List<Filter> more = new ArrayList<>(filters);
        more.add(new Filter(field, op, value));
        return new Query(firestore, collection, more, orders, limit);
    }

    public Query whereEqualTo(String field, Object value) {
        return where(field, "==", value);
    }

    public Query whereGreaterThan(String field, Object value) {
        return where(field, ">", value);
    }

    public Query whereGreaterThanOrEqualTo(String field, Object value) {
        return where(field, ">=", value);
    }

    public Query whereLessThan(String field, Object value) {
        return where(field, "<", value);
    }

    public Query whereLessThanOrEqualTo(String field, Object value) {
        return where(field, "<=", value);
    }

    public Query orderBy(String field) {
        return orderBy(field, Direction.ASCENDING);
    }

    public Query orderBy(String field, Direction direction) {
        List<Order> more = new ArrayList<>(orders);
        more.add(new Order(field, direction));
        return new Query(firestore, collection, filters, more, limit);
    }

    /**
     * Cloud Firestore throws on a limit that is not positive; here zero or less means no limit.
     */
    public Query limit(long limit) {
        return new Query(firestore, collection, filters, orders, limit);
    }

    public Task<QuerySnapshot> get() {
        // Completes at once, where Cloud Firestore completes the task later.
        return Tasks.forResult(firestore.store.read(this));
    }

    public ListenerRegistration addSnapshotListener(EventListener<QuerySnapshot> listener) {
        return firestore.store.listen(this, listener);
    }

    /** Numbers compare with numbers, text with text, booleans with booleans; other pairs are not comparable. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    private static Integer compare(Object a, Object b) {
        if (a instanceof Number && b instanceof Number) {
            return Double.compare(((Number) a).doubleValue(), ((Number) b).doubleValue());
        }
        if (a != null && b != null && a.getClass() == b.getClass() && a instanceof Comparable) {
            return ((Comparable) a).compareTo(b);
        }
        return null;
    }

    boolean matches(Map<String, Object> data) {
        for (Filter filter : filters) {
            Object value = MemoryFirestore.field(data, filter.field);
            if (filter.op.equals("==")) {
                Integer c = compare(value, filter.value);
                if (c == null ? !java.util.Objects.equals(value, filter.value) : c != 0) return false;
                continue;
            }
            Integer c = compare(value, filter.value);
            if (c == null) return false;
            boolean ok = filter.op.equals(">") ? c > 0 : filter.op.equals(">=") ? c >= 0
                    : filter.op.equals("<") ? c < 0 : c <= 0;
            if (!ok) return false;
        }
        for (Order order : orders) {
            if (MemoryFirestore.field(data, order.field) == null) return false;
        }
        return true;
    }

    /** Sorted by the orderBy fields, then by document id; then limited. */
    List<QueryDocumentSnapshot> order(List<QueryDocumentSnapshot> documents) {
        List<QueryDocumentSnapshot> sorted = new ArrayList<>(documents);
        sorted.sort((x, y) -> {
            for (Order order : orders) {
                Integer c = compare(x.get(order.field), y.get(order.field));
                // Values of different types tie here, falling through to the next field or the id,
                // where Cloud Firestore orders them by type.
                if (c != null && c != 0) return order.direction == Direction.ASCENDING ? c : -c;
            }
            return x.getId().compareTo(y.getId());
        });
        return limit > 0 && sorted.size() > limit ? sorted.subList(0, (int) limit) : sorted;
    }

    @Override
    public String toString() {
        return "Query(" + collection + ")";
    }
}
