/*
 * Binds the thirteen view fields of MenstrualCycleView.HeaderViewHolder from an inflated header
 * layout and nulls them again in reset. Every lookup here is required, so a header layout that
 * lacks any of these ids makes inject fail rather than leaving a field null.
 * ButterKnife.inject(this, root) in the holder's constructor is what reaches this class.
 */
package com.fenrolor.cacao.fertility.menstrualcycle.ui;

import android.view.View;

import butterknife.ButterKnife;

import com.fenrolor.cacao.R;

public class MenstrualCycleView$HeaderViewHolder$$ViewInjector<T extends com.fenrolor.cacao.fertility.menstrualcycle.ui.MenstrualCycleView.HeaderViewHolder> implements ButterKnife.Injector<T> {
    /**
     * source is the header root view, and each id is searched beneath it. castView converts each
     * view to the field's declared type: CycleView, ImageView, Button, TextView or LinearLayout. A
     * view of another type at one of these ids fails at the cast.
     */
    @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, 2131362309, "field 'cycleView'");
        target.cycleView = finder.castView(view, 2131362309, "field 'cycleView'");
        view = finder.findRequiredView(source, 2131362305, "field 'cycleLogButton'");
        target.cycleLogButton = finder.castView(view, 2131362305, "field 'cycleLogButton'");
        view = finder.findRequiredView(source, 2131361853, "field 'actionButton'");
        target.actionButton = finder.castView(view, 2131361853, "field 'actionButton'");
        // title uses the R.id constant rather than a literal number. It is still a plain int id,
        // so lookup and cast behave as on the other lines.
        view = finder.findRequiredView(source, R.id.title, "field 'title'");
        target.title = finder.castView(view, R.id.title, "field 'title'");
        view = finder.findRequiredView(source, 2131363694, "field 'subtitleFirstLine'");
        target.subtitleFirstLine = finder.castView(view, 2131363694, "field 'subtitleFirstLine'");
        view = finder.findRequiredView(source, 2131363695, "field 'subtitleSecondLine'");
        target.subtitleSecondLine = finder.castView(view, 2131363695, "field 'subtitleSecondLine'");
        view = finder.findRequiredView(source, 2131363274, "field 'periodDays'");
        target.periodDays = finder.castView(view, 2131363274, "field 'periodDays'");
        view = finder.findRequiredView(source, 2131362562, "field 'fertileDays'");
        target.fertileDays = finder.castView(view, 2131362562, "field 'fertileDays'");
        view = finder.findRequiredView(source, 2131362564, "field 'fertileDaysLabel'");
        target.fertileDaysLabel = finder.castView(view, 2131362564, "field 'fertileDaysLabel'");
        view = finder.findRequiredView(source, 2131363231, "field 'ovulationDay'");
        target.ovulationDay = finder.castView(view, 2131363231, "field 'ovulationDay'");
        view = finder.findRequiredView(source, 2131362822, "field 'infoContainer'");
        target.infoContainer = finder.castView(view, 2131362822, "field 'infoContainer'");
        view = finder.findRequiredView(source, 2131362561, "field 'fertileContainer'");
        target.fertileContainer = finder.castView(view, 2131362561, "field 'fertileContainer'");
        view = finder.findRequiredView(source, 2131363230, "field 'ovulationContainer'");
        target.ovulationContainer = finder.castView(view, 2131363230, "field 'ovulationContainer'");
    }

    /**
     * Clears all thirteen fields so the holder no longer references the header views. Keep this
     * list in step with inject.
     */
    @Override public void reset(T target) {
        target.cycleView = null;
        target.cycleLogButton = null;
        target.actionButton = null;
        target.title = null;
        target.subtitleFirstLine = null;
        target.subtitleSecondLine = null;
        target.periodDays = null;
        target.fertileDays = null;
        target.fertileDaysLabel = null;
        target.ovulationDay = null;
        target.infoContainer = null;
        target.fertileContainer = null;
        target.ovulationContainer = null;
    }
}
