/*
 * ButterKnife binder for AddEditActivityView. inject looks up views in the inflated layout by id,
 * fills four view fields on the target and attaches click listeners that call three of the
 * target's methods. reset clears the four field references again. All lookups are required, so a
 * layout missing any of these ids fails during inject rather than later.
 */
package com.fenrolor.cacao.activity.ui;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.fenrolor.cacao.R;

public class AddEditActivityView$$ViewInjector<T extends AddEditActivityView> implements ButterKnife.Injector<T> {
    @Override
    public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails when the id is absent, and the quoted description appears only in
        // that error message. castView then converts the view to the field's declared type.
        view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
        target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
        view = finder.findRequiredView(source, R.id.activity_text, "field 'activityText'");
        target.activityText = finder.castView(view, R.id.activity_text, "field 'activityText'");
        view = finder.findRequiredView(source, R.id.start_time_text, "field 'startTimeText'");
        target.startTimeText = finder.castView(view, R.id.start_time_text, "field 'startTimeText'");
        view = finder.findRequiredView(source, R.id.end_time_text, "field 'endTimeText'");
        target.endTimeText = finder.castView(view, R.id.end_time_text, "field 'endTimeText'");
        // This view is not stored in a field; only its click listener is set. A debouncing
        // listener ignores a second click that comes before the first is released, so a double tap
        // calls the target once.
        view = finder.findRequiredView(source, R.id.activity_type, "method 'onActivityTypePressed'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(
                    View p0
            ) {
                target.onActivityTypePressed();
            }
        });
        view = finder.findRequiredView(source, R.id.start_time, "method 'showStartTimePickerAlertDialog'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(
                    View p0
            ) {
                target.showStartTimePickerAlertDialog();
            }
        });
        view = finder.findRequiredView(source, R.id.end_time, "method 'showEndTimePickerAlertDialog'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(
                    View p0
            ) {
                target.showEndTimePickerAlertDialog();
            }
        });
    }

    @Override
    public void reset(T target) {
        // Only the four fields are nulled; the click listeners stay on their views.
        target.toolbar = null;
        target.activityText = null;
        target.startTimeText = null;
        target.endTimeText = null;
    }
}
