// Stand-in for Square Flow 0.12 (com.squareup.flow:flow, not served here): turns history keys into
// Parcelables and back, for saving the history across process death.
package flow;

import android.os.Parcelable;

public interface StateParceler {
    Parcelable wrap(Object instance);

    Object unwrap(Parcelable parcelable);
}
