/*
 * ButterKnife injector for ActivateIvyView that binds no fields. It attaches three debounced click
 * listeners, for continue, back and the no-light control, each forwarding to the target method of
 * the same name. findRequiredView fails if any id is missing, and reset does nothing because there
 * are no fields to clear.
 */
package com.fenrolor.cacao.onboarding.addivy.view;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class ActivateIvyView$$ViewInjector<T extends ActivateIvyView> implements ButterKnife.Injector<T> {

    @Override
    public void inject(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, 2131362059, "method 'onClickContinue'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClickContinue();
            }
        });

        view = finder.findRequiredView(source, 2131362728, "method 'onClickBack'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClickBack();
            }
        });

        view = finder.findRequiredView(source, 2131364012, "method 'onClickLightNotTurningOn'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClickLightNotTurningOn();
            }
        });
    }

    @Override
    public void reset(T target) {
    }
}
