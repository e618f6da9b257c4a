/*
 * Exposes an initialize hook whose body ignores the given Context and does nothing.
 */
package app.leaf.connect;

import android.content.Context;

public class LeafInitializer {
    public void initialize(Context context) {}
}
