/*
 * Binds AlarmsView's seventeen annotated fields to child views of the given source and wires click
 * handling for the label, time and repeat rows, following ButterKnife's injector contract. inject
 * looks up each view with findRequiredView, casts it to the field's type with castView, and for
 * clickable rows attaches a DebouncingOnClickListener that forwards to labelClicked, timeClicked
 * or repeatClicked on the target. Those target methods then branch on the clicked view's id to
 * pick an index from 0 to 3. reset clears every field that inject set, so the target no longer
 * holds references to those views.
 */
package com.fenrolor.cacao.settings.leaf.alarms;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.fenrolor.cacao.R;

public class AlarmsView$$ViewInjector<T extends com.fenrolor.cacao.settings.leaf.alarms.AlarmsView>
	implements ButterKnife.Injector<T> {
	/**
	 * findRequiredView throws if a view is absent, and the quoted description names the field and,
	 * where a click is bound, the method, so the failure message points at the binding that could
	 * not be met.
	 */
	@Override
	public void inject(ButterKnife.Finder finder, T target, Object source) {
		View view;
		// The toolbar, the container and the four switches get fields only; AlarmsView installs
		// the toolbar and switch listeners itself in onFinishInflate.
		view = finder.findRequiredView(source, 2131363899, "field 'toolbar'");
		target.toolbar = finder.castView(view, 2131363899, "field 'toolbar'");
		view = finder.findRequiredView(source, com.google.android.material.R.id.container, "field 'container'");
		target.container = finder.castView(view, com.google.android.material.R.id.container, "field 'container'");
		view = finder.findRequiredView(source, 2131361929, "field 'alarm1Switch'");
		target.alarm1Switch =
			finder.castView(view, 2131361929, "field 'alarm1Switch'");
		view = finder.findRequiredView(source,
			R.id.alarm1_label,
			"field 'alarm1Label' and method 'labelClicked'");
		target.alarm1Label =
			finder.castView(view, R.id.alarm1_label, "field 'alarm1Label'");
		// DebouncingOnClickListener ignores clicks that arrive before the main thread has
		// re-enabled it after a previous click, so a quick double tap does not open two dialogs.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				// The label rows of all three alarms and the timer share labelClicked, which tells
				// them apart by v's id, so the listener does not need to carry an index.
				target.labelClicked(v);
			}
		});
		view = finder.findRequiredView(source,
			R.id.alarm1_time,
			"field 'alarm1Time' and method 'timeClicked'");
		target.alarm1Time =
			finder.castView(view, R.id.alarm1_time, "field 'alarm1Time'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.timeClicked(v);
			}
		});
		view = finder.findRequiredView(source,
			R.id.alarm1_repeat,
			"field 'alarm1Repeat' and method 'repeatClicked'");
		target.alarm1Repeat =
			finder.castView(view, R.id.alarm1_repeat, "field 'alarm1Repeat'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				// repeatClicked is bound only for the three alarm rows; the timer gets no repeat
				// view here.
				target.repeatClicked(v);
			}
		});
		view = finder.findRequiredView(source, 2131361933, "field 'alarm2Switch'");
		target.alarm2Switch =
			finder.castView(view, 2131361933, "field 'alarm2Switch'");
		view = finder.findRequiredView(source,
			R.id.alarm2_label,
			"field 'alarm2Label' and method 'labelClicked'");
		target.alarm2Label =
			finder.castView(view, R.id.alarm2_label, "field 'alarm2Label'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.labelClicked(v);
			}
		});
		view = finder.findRequiredView(source,
			R.id.alarm2_time,
			"field 'alarm2Time' and method 'timeClicked'");
		target.alarm2Time =
			finder.castView(view, R.id.alarm2_time, "field 'alarm2Time'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.timeClicked(v);
			}
		});
		view = finder.findRequiredView(source,
			R.id.alarm2_repeat,
			"field 'alarm2Repeat' and method 'repeatClicked'");
		target.alarm2Repeat =
			finder.castView(view, R.id.alarm2_repeat, "field 'alarm2Repeat'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.repeatClicked(v);
			}
		});
		view = finder.findRequiredView(source, 2131361937, "field 'alarm3Switch'");
		target.alarm3Switch =
			finder.castView(view, 2131361937, "field 'alarm3Switch'");
		view = finder.findRequiredView(source,
			R.id.alarm3_label,
			"field 'alarm3Label' and method 'labelClicked'");
		target.alarm3Label =
			finder.castView(view, R.id.alarm3_label, "field 'alarm3Label'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.labelClicked(v);
			}
		});
		view = finder.findRequiredView(source,
			R.id.alarm3_time,
			"field 'alarm3Time' and method 'timeClicked'");
		target.alarm3Time =
			finder.castView(view, R.id.alarm3_time, "field 'alarm3Time'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.timeClicked(v);
			}
		});
		view = finder.findRequiredView(source,
			R.id.alarm3_repeat,
			"field 'alarm3Repeat' and method 'repeatClicked'");
		target.alarm3Repeat =
			finder.castView(view, R.id.alarm3_repeat, "field 'alarm3Repeat'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.repeatClicked(v);
			}
		});
		// The timer block has a switch, a label and a time but no repeat row, matching
		// AlarmsView.setRowVisible, which toggles only two views for index 3.
		view = finder.findRequiredView(source, 2131363879, "field 'timerSwitch'");
		target.timerSwitch =
			finder.castView(view, 2131363879, "field 'timerSwitch'");
		view = finder.findRequiredView(source,
			R.id.timer_label,
			"field 'timerLabel' and method 'labelClicked'");
		target.timerLabel =
			finder.castView(view, R.id.timer_label, "field 'timerLabel'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.labelClicked(v);
			}
		});
		view = finder.findRequiredView(source,
			R.id.timer_time,
			"field 'timerTime' and method 'timeClicked'");
		target.timerTime =
			finder.castView(view, R.id.timer_time, "field 'timerTime'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.timeClicked(v);
			}
		});
	}

	/**
	 * Nulls all seventeen fields assigned in inject; the click listeners stay attached to their
	 * views, but the target's field references are dropped.
	 */
	@Override
	public void reset(T target) {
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
