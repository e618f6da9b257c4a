/*
 * Binds the twelve view fields of a MenstrualCycleView from a view hierarchy and clears them
 * again. inject looks each view up by its numeric id through the ButterKnife Finder and casts it
 * to the field's declared type. reset sets the same twelve fields back to null. The first eight
 * lookups are required and the last four, the tab bar buttons, are optional.
 */
package com.fenrolor.cacao.fertility.menstrualcycle.ui;

import android.view.View;

import butterknife.ButterKnife;

public class MenstrualCycleView$$ViewInjector<T extends com.fenrolor.cacao.fertility.menstrualcycle.ui.MenstrualCycleView> implements ButterKnife.Injector<T> {
    /**
     * Each required lookup fails with its description string, which names the field, when the id
     * is absent under source. The single local view variable is reused for every lookup just
     * before its cast.
     */
    @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, 2131363899, "field 'toolbar'");
        target.toolbar = finder.castView(view, 2131363899, "field 'toolbar'");
        view = finder.findRequiredView(source, 2131363904, "field 'toolbarTitle'");
        target.toolbarTitle = finder.castView(view, 2131363904, "field 'toolbarTitle'");
        view = finder.findRequiredView(source, 2131362962, "field 'list'");
        target.list = finder.castView(view, 2131362962, "field 'list'");
        view = finder.findRequiredView(source, 2131362455, "field 'ecvMood'");
        target.ecvMood = finder.castView(view, 2131362455, "field 'ecvMood'");
        view = finder.findRequiredView(source, 2131362457, "field 'ecvSymptoms'");
        target.ecvSymptoms = finder.castView(view, 2131362457, "field 'ecvSymptoms'");
        view = finder.findRequiredView(source, 2131362456, "field 'ecvNote'");
        target.ecvNote = finder.castView(view, 2131362456, "field 'ecvNote'");
        view = finder.findRequiredView(source, 2131362458, "field 'ecvWeight'");
        target.ecvWeight = finder.castView(view, 2131362458, "field 'ecvWeight'");
        view = finder.findRequiredView(source, 2131362554, "field 'fabAddEvent'");
        target.fabAddEvent = finder.castView(view, 2131362554, "field 'fabAddEvent'");
        // An optional lookup passes no description because absence is allowed. This tab bar button
        // and the three after it may be left null when the layout lacks their ids.
        view = finder.findOptionalView(source, 2131363741, null);
        target.tabbarButtonDashboard = finder.castView(view, 2131363741, "field 'tabbarButtonDashboard'");
        view = finder.findOptionalView(source, 2131363743, null);
        target.tabbarButtonReadiness = finder.castView(view, 2131363743, "field 'tabbarButtonReadiness'");
        view = finder.findOptionalView(source, 2131363742, null);
        target.tabbarButtonDiary = finder.castView(view, 2131363742, "field 'tabbarButtonDiary'");
        view = finder.findOptionalView(source, 2131363740, null);
        target.tabbarButtonContent = finder.castView(view, 2131363740, "field 'tabbarButtonContent'");
    }

    /**
     * Undoes inject for the same twelve fields so the target stops referencing the views. Any
     * field added to inject needs a matching line here.
     */
    @Override public void reset(T target) {
        target.toolbar = null;
        target.toolbarTitle = null;
        target.list = null;
        target.ecvMood = null;
        target.ecvSymptoms = null;
        target.ecvNote = null;
        target.ecvWeight = null;
        target.fabAddEvent = null;
        target.tabbarButtonDashboard = null;
        target.tabbarButtonReadiness = null;
        target.tabbarButtonDiary = null;
        target.tabbarButtonContent = null;
    }
}
