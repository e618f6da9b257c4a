/*
 * Binds the two HeaderViewHolder fields to the views of a header row. inject finds each required
 * view by id, casts it to the field's type and assigns it, and reset sets both fields back to
 * null. Each lookup and cast is given a description of its field for error reporting.
 */
package com.fenrolor.cacao.ui.widget.customlist;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.google.android.material.R;

public class VerticalMainAdapter$HeaderViewHolder$$ViewInjector<T extends VerticalMainAdapter.HeaderViewHolder>
        implements ButterKnife.Injector<T> {

    @Override
    public void inject(ButterKnife.Finder finder,
            final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.container, "field 'container'");
        target.container = finder.castView(view, R.id.container,
                "field 'container'");
        view = finder.findRequiredView(source, com.facebook.R.id.title, "field 'title'");
        target.title = finder.castView(view, com.facebook.R.id.title, "field 'title'");
    }

    @Override
    public void reset(T target) {
        target.container = null;
        target.title = null;
    }
}
