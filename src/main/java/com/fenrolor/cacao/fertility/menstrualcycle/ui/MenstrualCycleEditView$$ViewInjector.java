/*
 * Binds MenstrualCycleEditView's fields and callbacks to the inflated layout. inject looks up each
 * view by resource id and stores it in the matching package-visible field. It also installs
 * listeners that forward clicks and switch changes to the view's handler methods, which pass them
 * on to the presenter. reset clears the stored view fields.
 */
package com.fenrolor.cacao.fertility.menstrualcycle.ui;

import android.view.View;
import android.widget.CompoundButton;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class MenstrualCycleEditView$$ViewInjector<T extends MenstrualCycleEditView> implements ButterKnife.Injector<T> {
    @Override
    public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // Each description string names the field or method the id serves and is used in the error
        // when a required view is missing.
        view = finder.findRequiredView(source, 2131363899, "field 'toolbar'");
        target.toolbar = finder.castView(view, 2131363899, "field 'toolbar'");
        view = finder.findRequiredView(source, 2131363647, "field 'startDateContainer' and method 'onClickStartDate'");
        target.startDateContainer = view;
        // DebouncingOnClickListener drops a click that comes straight after another, so one quick
        // double tap cannot open two date pickers.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClickStartDate();
            }
        });
        view = finder.findRequiredView(source, 2131363645, "field 'startDate'");
        target.startDate = finder.castView(view, 2131363645, "field 'startDate'");
        view = finder.findRequiredView(source, 2131362498, "field 'endDateContainer' and method 'onClickEndDate'");
        target.endDateContainer = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClickEndDate();
            }
        });
        view = finder.findRequiredView(source, 2131362497, "field 'endDate'");
        target.endDate = finder.castView(view, 2131362497, "field 'endDate'");
        view = finder.findRequiredView(source, 2131362531, "field 'excludeCycleContainer'");
        target.excludeCycleContainer = view;
        // The listener on this switch fires whenever its checked state changes, setChecked
        // included, and passes the new state to onExcludedChecked.
        view = finder.findRequiredView(source, 2131362530, "field 'excludeCycle' and method 'onExcludedChecked'");
        target.excludeCycle = finder.castView(view, 2131362530, "field 'excludeCycle'");
        ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton button, boolean checked) {
                target.onExcludedChecked(checked);
            }
        });
        view = finder.findRequiredView(source, 2131362367, "field 'deletePeriodContainer'");
        target.deletePeriodContainer = view;
        // Only a click handler is bound for this id. The surrounding container is kept as a
        // separate field so its visibility can be toggled.
        view = finder.findRequiredView(source, 2131362366, "method 'onClickDeletePeriod'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClickDeletePeriod();
            }
        });
    }

    @Override
    public void reset(T target) {
        // Only the fields are cleared; the listeners set in inject stay on their views.
        target.toolbar = null;
        target.startDateContainer = null;
        target.startDate = null;
        target.endDateContainer = null;
        target.endDate = null;
        target.excludeCycleContainer = null;
        target.excludeCycle = null;
        target.deletePeriodContainer = null;
    }
}
