/*
 * Returns the later of two timestamps, returning a when both are equal.
 */
package sync;

import java.sql.Timestamp;

public class TimestampUtils {
    public static Timestamp max(final Timestamp a, final Timestamp b) {
        if (a.compareTo(b) < 0) {
            return b;
        } else {
            return a;
        }
    }
}
