/*
 * Lets the current view consume a back press; otherwise the view's Flow history goes back one
 * step.
 */
package app.flow;

import android.view.View;

import flow.Flow;

public class BackHandler {
    public static boolean handleBackPressed(View target) {
        return target instanceof BackPressListener
                && ((BackPressListener) target).onBackPressed()
                || Flow.get(target).goBack();
    }
}
