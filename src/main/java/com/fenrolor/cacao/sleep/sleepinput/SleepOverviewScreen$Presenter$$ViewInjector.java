/*
 * Wires the continue button found in the given source to the presenter's onClickCorrectionContinue
 * through a debouncing listener. reset does nothing because no fields are bound.
 */
package com.fenrolor.cacao.sleep.sleepinput;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.fenrolor.cacao.R;

public class SleepOverviewScreen$Presenter$$ViewInjector<T extends SleepOverviewScreen.Presenter> implements ButterKnife.Injector<T> {
    @Override
    public void inject(ButterKnife.Finder finder, final T target, Object source) {

        View view;
        // findRequiredView throws if the source has no continue_button view, so whatever is passed
        // as source must contain one.
        view = finder.findRequiredView(source, R.id.continue_button, "method 'onClickCorrectionContinue'");
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override public void doClick(
                            View p0
                    ) {
                        target.onClickCorrectionContinue();
                    }
                });
    }

    @Override
    public void reset(T target) {
    }
}
