// Stand-in for the ViewBinding runtime (androidx.databinding:viewbinding), not served here:
// the interface the generated bindings implement.
package androidx.viewbinding;

import android.view.View;

public interface ViewBinding {
    View getRoot();
}
