// Stand-in for android-reactive-location (pl.charmas.android:android-reactive-location, RxJava 1,
// not served here): the Context and Handler the Google API clients are made with.
package pl.charmas.android.reactivelocation.observables;

import android.content.Context;
import android.os.Handler;

public class ObservableContext {
    private final Context context;
    private final Handler handler;

    public ObservableContext(Context context, Handler handler) {
        this.context = context;
        this.handler = handler;
    }

    public Context getContext() {
        return context;
    }

    public Handler getHandler() {
        return handler;
    }
}
