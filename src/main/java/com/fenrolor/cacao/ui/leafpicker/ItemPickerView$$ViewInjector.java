/*
 * Binds ItemPickerView's title and container fields to views found by id and clears them again.
 * inject must run on an inflated hierarchy, and reset undoes it.
 */
package com.fenrolor.cacao.ui.leafpicker;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.fenrolor.cacao.R;

public class ItemPickerView$$ViewInjector<T extends com.fenrolor.cacao.ui.leafpicker.ItemPickerView> implements ButterKnife.Injector<T> {
    @Override
    public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView throws when no view with the id exists, naming the field in the
        // message; castView then checks the type.
        view = finder.findRequiredView(source, R.id.title, "field 'title'");
        target.title = (TextView) finder.castView(view, R.id.title, "field 'title'");
        view = finder.findRequiredView(source, com.google.android.material.R.id.container, "field 'container'");
        target.container = (LinearLayout) finder.castView(view, com.google.android.material.R.id.container, "field 'container'");
    }

    @Override
    public void reset(T target) {
        target.title = null;
        target.container = null;
    }
}
