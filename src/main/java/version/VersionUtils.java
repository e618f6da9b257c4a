package version;

import java.util.ArrayList;
import java.util.List;

/**
 * Orders firmware version names such as HR-1.220302561 by their numbers, one part after another.
 */
public final class VersionUtils {

    private VersionUtils() {
    }

    /**
     * Negative, zero or positive as first is older than, the same as or newer than second. A name
     * that has all the numbers of the other and more is the newer one.
     */
    public static int compare(String first, String second) {
        List<Long> a = numbers(first);
        List<Long> b = numbers(second);
        for (int i = 0; i < Math.min(a.size(), b.size()); i++) {
            int result = a.get(i).compareTo(b.get(i));
            if (result != 0) {
                return result;
            }
        }
        return Integer.compare(a.size(), b.size());
    }

    private static List<Long> numbers(String version) {
        List<Long> numbers = new ArrayList<>();
        for (String part : version.split("\\D+")) {
            if (!part.isEmpty()) {
                numbers.add(Long.parseLong(part));
            }
        }
        return numbers;
    }
}
