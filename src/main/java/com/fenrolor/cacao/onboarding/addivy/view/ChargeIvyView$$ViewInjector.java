/*
 * ButterKnife injector for ChargeIvyView that keeps no field references. It only attaches
 * debounced click listeners to three required views, routing them to onClickContinue, onClickBack
 * and onClickLightNotTurningOn on the target. A missing id makes inject fail, and reset has
 * nothing to undo.
 */
package com.fenrolor.cacao.onboarding.addivy.view;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class ChargeIvyView$$ViewInjector<T extends ChargeIvyView> implements ButterKnife.Injector<T> {

    @Override
    public void inject(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, 2131362060, "method 'onClickContinue'");
        // The debouncing listener drops rapid repeated taps, so a double tap produces a single
        // presenter call.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClickContinue();
            }
        });

        view = finder.findRequiredView(source, 2131362730, "method 'onClickBack'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClickBack();
            }
        });

        view = finder.findRequiredView(source, 2131364019, "method 'onClickLightNotTurningOn'");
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
