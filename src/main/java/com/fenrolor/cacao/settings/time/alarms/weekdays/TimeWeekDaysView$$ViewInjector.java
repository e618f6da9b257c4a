/*
 * Binds the toolbar and the seven day items of a TimeWeekDaysView to the views with matching IDs
 * in its inflated layout, and clears those bindings again in reset.
 */
package com.fenrolor.cacao.settings.time.alarms.weekdays;

import android.view.View;

import androidx.appcompat.widget.Toolbar;

import butterknife.ButterKnife;

import com.fenrolor.cacao.R;
import com.fenrolor.cacao.settings.ui.SettingsItem;

public class TimeWeekDaysView$$ViewInjector<T extends TimeWeekDaysView> implements ButterKnife.Injector<T> {
    @Override
    public void inject(ButterKnife.Finder finder, final T target, Object source) {
        // Reused for each lookup; only the cast result is stored on the target.
        View view;
        // findRequiredView throws if the ID is absent from source, and castView throws if the
        // found view is not the field's type; the quoted field name goes into those error
        // messages.
        view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
        target.toolbar = (Toolbar) finder.castView(view, R.id.toolbar, "field 'toolbar'");
        view = finder.findRequiredView(source, R.id.mondays, "field 'mondays'");
        target.mondays = (SettingsItem) finder.castView(view, R.id.mondays, "field 'mondays'");
        view = finder.findRequiredView(source, R.id.tuesdays, "field 'tuesdays'");
        target.tuesdays = (SettingsItem) finder.castView(view, R.id.tuesdays, "field 'tuesdays'");
        view = finder.findRequiredView(source, R.id.wednesdays, "field 'wednesdays'");
        target.wednesdays = (SettingsItem) finder.castView(view, R.id.wednesdays, "field 'wednesdays'");
        view = finder.findRequiredView(source, R.id.thursdays, "field 'thursdays'");
        target.thursdays = (SettingsItem) finder.castView(view, R.id.thursdays, "field 'thursdays'");
        view = finder.findRequiredView(source, R.id.fridays, "field 'fridays'");
        target.fridays = (SettingsItem) finder.castView(view, R.id.fridays, "field 'fridays'");
        view = finder.findRequiredView(source, R.id.saturdays, "field 'saturdays'");
        target.saturdays = (SettingsItem) finder.castView(view, R.id.saturdays, "field 'saturdays'");
        view = finder.findRequiredView(source, R.id.sundays, "field 'sundays'");
        target.sundays = (SettingsItem) finder.castView(view, R.id.sundays, "field 'sundays'");
    }

    @Override
    public void reset(T target) {
        // Nulls every field that inject set, so the target no longer holds the views.
        target.toolbar = null;
        target.mondays = null;
        target.tuesdays = null;
        target.wednesdays = null;
        target.thursdays = null;
        target.fridays = null;
        target.saturdays = null;
        target.sundays = null;
    }
}
