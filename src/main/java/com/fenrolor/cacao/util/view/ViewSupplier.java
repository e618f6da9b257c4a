/*
 * Gives access to a single view typed by V. ComponentFactory returns these, and ViewBinder
 * implements the interface.
 */
package com.fenrolor.cacao.util.view;

import android.view.View;

public interface ViewSupplier<V extends View> {
    V getView();
}
