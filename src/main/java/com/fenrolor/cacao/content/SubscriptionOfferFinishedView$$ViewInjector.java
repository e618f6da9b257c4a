/*
 * Binds the OK button of SubscriptionOfferFinishedView to its onButtonOkClicked method through
 * ButterKnife.
 */
package com.fenrolor.cacao.content;

import android.view.View;

import com.fenrolor.cacao.R;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class SubscriptionOfferFinishedView$$ViewInjector<T extends SubscriptionOfferFinishedView> implements ButterKnife.Injector<T> {
    @Override
    public void inject(ButterKnife.Finder finder, final T target, Object source) {
        ((View) finder.findRequiredView(source, R.id.button_content_subscription_wizard_finished_ok, "method 'onButtonOkClicked'")).setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onButtonOkClicked();
            }
        });
    }

    /**
     * There is nothing to undo here, because only a click listener is set and no fields are bound.
     */
    @Override
    public void reset(T target) {
    }
}
