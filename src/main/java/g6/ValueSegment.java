package g6;

import interval.TimeSpan;

/**
 * A time span that carries one value, such as the steps counted in it.
 */
public interface ValueSegment<V> extends TimeSpan {

    V getValue();
}
