/*
 * Binds the toolbar and the seven day items of a WeekDaysView to its child views. Each is looked
 * up as a required view by numeric id and cast to the field's type, and reset clears all eight
 * fields again.
 */
package com.fenrolor.cacao.settings.leaf.alarms.weekdays;

import android.view.View;

import butterknife.ButterKnife;

public class WeekDaysView$$ViewInjector<T extends WeekDaysView> implements ButterKnife.Injector<T> {

    @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // Each pair of lines reuses the local view: first the lookup, then the cast assigned to
        // the target field; the text argument names the field for the lookup's error messages.
        view = finder.findRequiredView(source, 2131363899, "field 'toolbar'");
        target.toolbar = finder.castView(view, 2131363899, "field 'toolbar'");
        view = finder.findRequiredView(source, 2131363090, "field 'mondays'");
        target.mondays = finder.castView(view, 2131363090, "field 'mondays'");
        view = finder.findRequiredView(source, 2131363931, "field 'tuesdays'");
        target.tuesdays = finder.castView(view, 2131363931, "field 'tuesdays'");
        view = finder.findRequiredView(source, 2131364162, "field 'wednesdays'");
        target.wednesdays = finder.castView(view, 2131364162, "field 'wednesdays'");
        view = finder.findRequiredView(source, 2131363868, "field 'thursdays'");
        target.thursdays = finder.castView(view, 2131363868, "field 'thursdays'");
        view = finder.findRequiredView(source, 2131362618, "field 'fridays'");
        target.fridays = finder.castView(view, 2131362618, "field 'fridays'");
        view = finder.findRequiredView(source, 2131363473, "field 'saturdays'");
        target.saturdays = finder.castView(view, 2131363473, "field 'saturdays'");
        view = finder.findRequiredView(source, 2131363707, "field 'sundays'");
        target.sundays = finder.castView(view, 2131363707, "field 'sundays'");
    }

    @Override public void reset(T target) {
        // Nulling every bound field drops the references to the child views so the target no
        // longer holds them.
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
