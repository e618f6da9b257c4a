/*
 * Copies and maps arrays and lists into new collections, applying an Rx Func1 to each element in
 * order.
 */
package collections;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import rx.functions.Func1;

/**
 * Maps arrays and lists element by element.
 */
public final class CollectionUtils {

    private CollectionUtils() {
    }

    public static <T> List<T> toList(T[] items) {
        // Copying into an ArrayList gives a list that can grow, unlike the fixed-size view that
        // Arrays.asList returns.
        return new ArrayList<>(Arrays.asList(items));
    }

    public static <T, R> Object[] mapArray(T[] items, Func1<? super T, ? extends R> mapper) {
        // The result is an Object array because a generic R array can't be created here.
        Object[] result = new Object[items.length];
        for (int i = 0; i < items.length; i++) {
            result[i] = mapper.call(items[i]);
        }
        return result;
    }

    public static <T, R> List<R> mapList(List<T> items, Func1<? super T, ? extends R> mapper) {
        List<R> result = new ArrayList<>(items.size());
        for (T item : items) {
            result.add(mapper.call(item));
        }
        return result;
    }
}
