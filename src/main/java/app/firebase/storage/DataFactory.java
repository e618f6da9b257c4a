/*
 * Turns Firebase Realtime Database snapshots into typed results. A snapshot's raw value is
 * converted with JsonMapper.convert, and is optionally paired with a reference built from the
 * snapshot and with the snapshot's key. The read-all methods stream a snapshot's direct children
 * through spliteratorOf, apply one of the per-child converters, and keep child order. toDataMap
 * works the other way: it wraps plain map values in Data whose URI is derived from a parent
 * reference. The two sort methods order items by a separate key map and drop any item that map
 * does not mention.
 */
package app.firebase.storage;

import com.fenrolor.cacao.model.Data;
import com.fenrolor.cacao.model.DataWithKey;
import com.fenrolor.cacao.model.Identity;
import com.fenrolor.cacao.util.JsonMapper;
import com.fenrolor.cacao.util.firebase.FirebaseDatabaseReference;
import com.google.firebase.database.DataSnapshot;

import java.util.AbstractMap;
import java.util.Collection;
import java.util.List;
import java.util.Map;

import java8.util.Spliterator;
import java8.util.Spliterators;
import java8.util.stream.Collectors;
import java8.util.stream.StreamSupport;

public class DataFactory {

    /**
     * Only the snapshot's value is converted. The reference comes from the snapshot itself, so the
     * result points back at where the value was read.
     */
    public static <T> Data<T> fromSnapshot(DataSnapshot snapshot, Class<T> typeOfValue) {
        T value = JsonMapper.convert(snapshot.getValue(), typeOfValue);
        return Data.from(FirebaseDatabaseReference.from(snapshot), value);
    }

    /**
     * Same as fromSnapshot, but also carries snapshot.getKey() as the key.
     */
    public static <T> DataWithKey<T> fromSnapshotWithKey(DataSnapshot snapshot, Class<T> typeOfValue) {
        T value = JsonMapper.convert(snapshot.getValue(), typeOfValue);
        return DataWithKey.from(FirebaseDatabaseReference.from(snapshot), value, snapshot.getKey());
    }

    /**
     * The size passed here is taken as exact, so snapshot.getChildrenCount() must equal the number of elements
     * that c() iterates, or sized stream operations see the wrong count.
     */
    public static Spliterator<DataSnapshot> spliteratorOf(DataSnapshot snapshot) {
        return Spliterators.spliterator(snapshot.getChildren().iterator(), snapshot.getChildrenCount(), Spliterator.IMMUTABLE);
    }

    /**
     * Raw-typed so the stream lambdas can cast the result back to the caller's generic type. The
     * unchecked casts hold only because typeOfValue is the same Class<T> the caller passed.
     */
    private static Data dataOf(Class typeOfValue, DataSnapshot it) {
        return fromSnapshot(it, typeOfValue);
    }

    private static DataWithKey dataWithKeyOf(Class typeOfValue, DataSnapshot it) {
        return fromSnapshotWithKey(it, typeOfValue);
    }

    private static Object valueOf(Class typeOfValue, DataSnapshot it) {
        return snapshotValue(it, typeOfValue);
    }

    /**
     * Produces one Data per direct child of snapshot, not one per descendant. A snapshot without
     * children gives an empty list.
     */
    public static <T> List<Data<T>> readAll(DataSnapshot snapshot, Class<T> typeOfValue) {
        return StreamSupport.stream(spliteratorOf(snapshot), false)
                .map(x -> (Data<T>) dataOf(typeOfValue, x))
                .collect(Collectors.toList());
    }

    public static <T> List<DataWithKey<T>> readAllWithKey(DataSnapshot snapshot, Class<T> typeOfValue) {
        return StreamSupport.stream(spliteratorOf(snapshot), false)
                .map(x -> (DataWithKey<T>) dataWithKeyOf(typeOfValue, x))
                .collect(Collectors.toList());
    }

    public static <T> List<T> readAllValues(DataSnapshot snapshot, Class<T> typeOfValue) {
        return StreamSupport.stream(spliteratorOf(snapshot), false)
                .map(x -> (T) valueOf(typeOfValue, x))
                .collect(Collectors.toList());
    }

    /**
     * The child URI is the parent reference URI with the entry key appended as one more path
     * segment, so key a1 under a reference ending in /items yields .../items/a1.
     */
    private static AbstractMap.SimpleEntry toUriEntry(Identity.Reference reference, Map.Entry entry) {
        Data.UriReference uriReference = Data.UriReference.from(reference.uri().buildUpon().appendPath((String) entry.getKey()).build());
        return new AbstractMap.SimpleEntry<>((String) entry.getKey(), Data.from(uriReference, entry.getValue()));
    }

    /**
     * Keys are unique because they come from a Map, so Collectors.toMap never meets a duplicate
     * here.
     */
    public static <T> Map<String, Data<T>> toDataMap(Identity.Reference reference, Map<String, T> values) {
        return StreamSupport.stream(values.entrySet())
                .map(e -> (Map.Entry<String, Data<T>>) toUriEntry(reference, e))
                .collect(Collectors.toMap(Map.Entry::getKey, Map.Entry::getValue));
    }

    private static boolean containsEntryKey(Map sortKeys, Map.Entry it) {
        return sortKeys.containsKey(it.getKey());
    }

    private static int compareEntriesByValue(Map sortKeys, Map.Entry o1, Map.Entry o2) {
        return ((Comparable) sortKeys.get(o1.getKey())).compareTo(sortKeys.get(o2.getKey()));
    }

    private static boolean containsDataKey(Map sortKeys, Data it) {
        return sortKeys.containsKey(it.ref().id());
    }

    private static int compareDataById(Map sortKeys, Data o1, Data o2) {
        return ((Comparable) sortKeys.get(o1.ref().id())).compareTo(sortKeys.get(o2.ref().id()));
    }

    /**
     * Items whose reference id has no entry in sortKeys are filtered out before sorting, so the
     * comparator only looks up keys that are present. With ids x, y, z and sortKeys {z: 1, x: 5},
     * the result is [z, x] and y is dropped.
     */
    public static <T, K extends Comparable<K>> List<Data<T>> sortDataByKeys(Collection<Data<T>> data, Map<String, K> sortKeys) {
        return StreamSupport.stream(data)
                .filter(x -> containsDataKey(sortKeys, x))
                .sorted((o1, o2) -> compareDataById(sortKeys, o1, o2))
                .collect(Collectors.toList());
    }

    public static <T, K extends Comparable<K>> List<T> sortValuesByKeys(Map<String, T> values, Map<String, K> sortKeys) {
        return StreamSupport.stream(values.entrySet())
                .filter(e -> containsEntryKey(sortKeys, e))
                .sorted((o1, o2) -> compareEntriesByValue(sortKeys, o1, o2))
                .map(Map.Entry::getValue)
                .collect(Collectors.toList());
    }


    public static <T> T snapshotValue(DataSnapshot snapshot, Class<T> type) {
        return JsonMapper.convert(snapshot.getValue(), type);
    }
}
