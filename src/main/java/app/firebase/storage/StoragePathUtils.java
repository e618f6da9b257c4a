package app.firebase.storage;

import com.google.firebase.storage.i_2;

public class StoragePathUtils {
    /**
     * Removes at most one slash, and only a leading one. For example, "/a/b" becomes "a/b", while
     * "//a" becomes "/a".
     */
    public static String stripLeadingSlash(i_2 ref) {
        String path = ref.j();
        if (path.startsWith("/")) {
            return path.replaceFirst("/", "");
        }
        return path;
    }
}
