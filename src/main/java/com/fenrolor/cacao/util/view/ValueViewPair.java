/*
 * Holds a value and the view that shows it. Both are nullable and fixed at construction, and
 * subclasses create instances through the protected constructor.
 */
package com.fenrolor.cacao.util.view;

import android.view.View;

import androidx.annotation.Nullable;

public abstract class ValueViewPair<T, V extends View> {

    private final T value;
    private final V view;

    protected ValueViewPair(@Nullable T value, @Nullable V view) {
        this.value = value;
        this.view = view;
    }

    public @Nullable T getValue() {
        return value;
    }

    public @Nullable V getView() {
        return view;
    }

}
