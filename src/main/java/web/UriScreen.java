package web;

import android.net.Uri;

import com.google.auto.value.AutoValue;

/**
 * Flow key of a web page: the activity that dispatches it opens the uri in a browser tab.
 */
@AutoValue
public abstract class UriScreen {

    public static UriScreen create(Uri uri) {
        return new AutoValue_UriScreen(uri);
    }

    public static UriScreen of(Uri uri) {
        return create(uri);
    }

    public abstract Uri uri();

    public Uri getUri() {
        return uri();
    }
}
