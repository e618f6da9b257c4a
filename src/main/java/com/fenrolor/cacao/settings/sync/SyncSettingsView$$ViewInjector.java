/*
 * Binds the toolbar and three SettingsItem fields of a SyncSettingsView from its inflated
 * hierarchy, and nulls all four on reset. Each lookup is required: a missing id throws, with a
 * message naming the field.
 */
package com.fenrolor.cacao.settings.sync;

import android.view.View;

import androidx.appcompat.widget.Toolbar;

import butterknife.ButterKnife;

import com.fenrolor.cacao.settings.ui.SettingsItem;

public class SyncSettingsView$$ViewInjector<T extends SyncSettingsView> implements ButterKnife.Injector<T> {
    @Override
    public void inject(ButterKnife.Finder finder, T target, Object source) {
        // Lookups run in field order, and the first one that fails stops the rest.
        target.toolbar = finder.castView((View) finder.findRequiredView(source, 2131363899, "field 'toolbar'"), 2131363899, "field 'toolbar'");
        target.location = finder.castView((View) finder.findRequiredView(source, 2131362999, "field 'location'"), 2131362999, "field 'location'");
        target.syncOnStart = finder.castView((View) finder.findRequiredView(source, 2131363729, "field 'syncOnStart'"), 2131363729, "field 'syncOnStart'");
        target.autoSync = finder.castView((View) finder.findRequiredView(source, 2131361971, "field 'autoSync'"), 2131361971, "field 'autoSync'");
    }

    @Override
    public void reset(T target) {
        target.toolbar = null;
        target.location = null;
        target.syncOnStart = null;
        // After reset, any view method using these fields throws NullPointerException until
        // injection runs again.
        target.autoSync = null;
    }
}
