/*
 * Binds the toolbar field of a SubscriptionInfoView from its inflated hierarchy and clears it on
 * reset.
 */
package com.fenrolor.cacao.settings.subscriptioninfo;

import android.view.View;

import androidx.appcompat.widget.Toolbar;

import butterknife.ButterKnife;

public class SubscriptionInfoView$$ViewInjector<T extends SubscriptionInfoView> implements ButterKnife.Injector<T> {
    @Override
    public void inject(ButterKnife.Finder finder, T target, Object source) {
        // findRequiredView throws if the id is absent, with a message naming the field, and
        // castView then casts it to Toolbar.
        target.toolbar = finder.castView((View) finder.findRequiredView(source, 2131363899, "field 'toolbar'"), 2131363899, "field 'toolbar'");
    }

    @Override
    public void reset(T target) {
        target.toolbar = null;
    }
}
