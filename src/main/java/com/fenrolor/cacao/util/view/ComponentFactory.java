/*
 * Supplies a ViewSupplier for a ComponentKey, either on its own or for a given parent view.
 */
package com.fenrolor.cacao.util.view;

import android.view.View;

public interface ComponentFactory {

    ViewSupplier viewFor(ComponentKey key);

    ViewSupplier viewIn(ComponentKey key, View parent);
}
