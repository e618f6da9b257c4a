/*
 * ButterKnife injector for ConnectingView that binds the dots label to the target's dots field and
 * attaches a debounced back listener that calls onBackPressed. Both views are required, so inject
 * fails if either id is missing. reset clears dots so the label is no longer referenced.
 */
package com.fenrolor.cacao.onboarding.addivy.view;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.fenrolor.cacao.R;

public class ConnectingView$$ViewInjector<T extends ConnectingView> implements ButterKnife.Injector<T> {

    @Override
    public void inject(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.label_connecting_dots, "field 'dots'");
        target.dots = finder.castView(view, R.id.label_connecting_dots, "field 'dots'");

        view = finder.findRequiredView(source, 2131362731, "method 'onBackPressed'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onBackPressed();
            }
        });
    }

    @Override
    public void reset(T target) {
        target.dots = null;
    }
}
