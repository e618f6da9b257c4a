/*
 * Binds IntegrationsView's root, toolbar and googleFit fields to the views with matching ids under
 * source, and reset sets them back to null. findRequiredView fails with an error naming the field
 * if an id is absent, and castView converts the found view to the field's type.
 */
package com.fenrolor.cacao.settings.integrations;

import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.Toolbar;

import butterknife.ButterKnife;

import com.fenrolor.cacao.R;
import com.fenrolor.cacao.settings.ui.SettingsItem;

public class IntegrationsView$$ViewInjector<T extends IntegrationsView> implements ButterKnife.Injector<T> {
    @Override
    public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = (View) finder.findRequiredView(source, R.id.root, "field 'root'");
        target.root = finder.castView(view, R.id.root, "field 'root'");
        view = (View) finder.findRequiredView(source, R.id.settings_toolbar, "field 'toolbar'");
        target.toolbar = finder.castView(view, R.id.settings_toolbar, "field 'toolbar'");
        view = (View) finder.findRequiredView(source, R.id.settings_integrations_google_fit, "field 'googleFit'");
        target.googleFit = finder.castView(view, R.id.settings_integrations_google_fit, "field 'googleFit'");
    }

    @Override
    public void reset(T target) {
        // After reset the fields stay null until inject runs again, so any view code that touches
        // them in between would throw.
        target.root = null;
        target.toolbar = null;
        target.googleFit = null;
    }
}
