/*
 * Binds the views of a TimeAlarmsView layout into the target's fields and wires click handlers,
 * following ButterKnife's Injector contract: inject runs once the layout exists, and reset clears
 * the fields afterwards. Each lookup uses findRequiredView, so a missing view makes injection fail
 * with the given field description rather than leaving a null field. The label, time and repeat
 * rows of each alarm, and the timer's label and time rows, send clicks to the target's
 * labelClicked, timeClicked and repeatClicked. Those methods tell the rows apart by view id.
 */
package com.fenrolor.cacao.settings.time.alarms;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.google.android.material.R;

/**
 * Generic over T so that subclasses of TimeAlarmsView receive the same bindings; the fields it
 * writes are package-private in TimeAlarmsView, which is what allows direct assignment from this
 * package.
 */
public class TimeAlarmsView$$ViewInjector<T extends TimeAlarmsView>
        implements ButterKnife.Injector<T> {
    /**
     * finder resolves each id inside source, and target receives both the fields and the click
     * callbacks.
     */
    @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
        // Holder reused for each clickable row, so the same looked-up view is both cast into its
        // field and given its listener.
        View view;
        // castView casts to the field's declared type; the description string appears in the error
        // if the view is absent or has the wrong type.
        target.toolbar = finder.castView(finder.findRequiredView(source,
                2131363899, "field 'toolbar'"), 2131363899, "field 'toolbar'");
        // Looked up through the R.id.container constant, the same expression TimeAlarmsView
        // annotates this field with.
        target.container = finder.castView(finder.findRequiredView(source,
                R.id.container, "field 'container'"), R.id.container, "field 'container'");
        // Switch rows only get a field here; their checked-change listeners are attached in
        // TimeAlarmsView.onFinishInflate, which runs injection first.
        target.alarm1Switch = finder.castView(finder.findRequiredView(source,
                2131361929, "field 'alarm1Switch'"), 2131361929,
                "field 'alarm1Switch'");
        view = finder.findRequiredView(source, 2131361927,
                "field 'alarm1Label' and method 'labelClicked'");
        target.alarm1Label = finder.castView(view, 2131361927, "field 'alarm1Label'");
        // DebouncingOnClickListener ignores a click that arrives right after another one, so a
        // quick double tap opens one dialog instead of two.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                // The clicked view is passed through so labelClicked can pick the slot from its
                // id.
                target.labelClicked(clickedView);
            }
        });
        view = finder.findRequiredView(source, 2131361930,
                "field 'alarm1Time' and method 'timeClicked'");
        target.alarm1Time = finder.castView(view, 2131361930, "field 'alarm1Time'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.timeClicked(clickedView);
            }
        });
        view = finder.findRequiredView(source, 2131361928,
                "field 'alarm1Repeat' and method 'repeatClicked'");
        target.alarm1Repeat = finder.castView(view, 2131361928, "field 'alarm1Repeat'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.repeatClicked(clickedView);
            }
        });
        // The second alarm repeats the switch, label, time and repeat pattern of the first, with
        // its own ids.
        target.alarm2Switch = finder.castView(finder.findRequiredView(source,
                2131361933, "field 'alarm2Switch'"), 2131361933,
                "field 'alarm2Switch'");
        view = finder.findRequiredView(source, 2131361931,
                "field 'alarm2Label' and method 'labelClicked'");
        target.alarm2Label = finder.castView(view, 2131361931, "field 'alarm2Label'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.labelClicked(clickedView);
            }
        });
        view = finder.findRequiredView(source, 2131361934,
                "field 'alarm2Time' and method 'timeClicked'");
        target.alarm2Time = finder.castView(view, 2131361934, "field 'alarm2Time'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.timeClicked(clickedView);
            }
        });
        view = finder.findRequiredView(source, 2131361932,
                "field 'alarm2Repeat' and method 'repeatClicked'");
        target.alarm2Repeat = finder.castView(view, 2131361932, "field 'alarm2Repeat'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.repeatClicked(clickedView);
            }
        });
        target.alarm3Switch = finder.castView(finder.findRequiredView(source,
                2131361937, "field 'alarm3Switch'"), 2131361937,
                "field 'alarm3Switch'");
        view = finder.findRequiredView(source, 2131361935,
                "field 'alarm3Label' and method 'labelClicked'");
        target.alarm3Label = finder.castView(view, 2131361935, "field 'alarm3Label'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.labelClicked(clickedView);
            }
        });
        view = finder.findRequiredView(source, 2131361938,
                "field 'alarm3Time' and method 'timeClicked'");
        target.alarm3Time = finder.castView(view, 2131361938, "field 'alarm3Time'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.timeClicked(clickedView);
            }
        });
        view = finder.findRequiredView(source, 2131361936,
                "field 'alarm3Repeat' and method 'repeatClicked'");
        target.alarm3Repeat = finder.castView(view, 2131361936, "field 'alarm3Repeat'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.repeatClicked(clickedView);
            }
        });
        // The timer gets only switch, label and time rows and no repeat row, matching
        // TimeAlarmsView.setRepeatValue rejecting type 3.
        target.timerSwitch = finder.castView(finder.findRequiredView(source,
                2131363879, "field 'timerSwitch'"), 2131363879,
                "field 'timerSwitch'");
        view = finder.findRequiredView(source, 2131363878,
                "field 'timerLabel' and method 'labelClicked'");
        target.timerLabel = finder.castView(view, 2131363878, "field 'timerLabel'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.labelClicked(clickedView);
            }
        });
        view = finder.findRequiredView(source, 2131363880,
                "field 'timerTime' and method 'timeClicked'");
        target.timerTime = finder.castView(view, 2131363880, "field 'timerTime'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.timeClicked(clickedView);
            }
        });
    }

    /**
     * Nulls every field that inject set, so the target keeps no view references after unbinding;
     * the click listeners stay attached to the views themselves.
     */
    @Override public void reset(T target) {
        target.toolbar = null;
        target.container = null;
        target.alarm1Switch = null;
        target.alarm1Label = null;
        target.alarm1Time = null;
        target.alarm1Repeat = null;
        target.alarm2Switch = null;
        target.alarm2Label = null;
        target.alarm2Time = null;
        target.alarm2Repeat = null;
        target.alarm3Switch = null;
        target.alarm3Label = null;
        target.alarm3Time = null;
        target.alarm3Repeat = null;
        target.timerSwitch = null;
        target.timerLabel = null;
        target.timerTime = null;
    }
}
