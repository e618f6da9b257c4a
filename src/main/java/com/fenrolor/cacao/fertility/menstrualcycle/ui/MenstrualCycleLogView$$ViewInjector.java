/*
 * Binds MenstrualCycleLogView's view fields and click handlers from its layout through
 * ButterKnife's Finder. inject looks up each required view by resource id, casts it to the field's
 * type and stores it on the target, then attaches debouncing click listeners that forward to the
 * view's public onClick methods; reset later clears the stored view fields.
 */
package com.fenrolor.cacao.fertility.menstrualcycle.ui;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.fenrolor.cacao.R;

public class MenstrualCycleLogView$$ViewInjector<T extends MenstrualCycleLogView> implements ButterKnife.Injector<T> {
	/**
	 * Each lookup goes through findRequiredView, so a layout missing any of these ids fails here
	 * rather than leaving a null field; the string names the field or method for that failure
	 * message.
	 */
	@Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
		View view;
		view = finder.findRequiredView(source, 2131363899, "field 'toolbar'");
		target.toolbar = (Toolbar) finder.castView(view, 2131363899, "field 'toolbar'");
		view = finder.findRequiredView(source, 2131362962, "field 'list'");
		target.list = (ListView) finder.castView(view, 2131362962, "field 'list'");
		view = finder.findRequiredView(source, 2131361908, "field 'addCycleContainer'");
		// The add-cycle container is stored as a plain View, so it needs no cast.
		target.addCycleContainer = view;
		view = finder.findRequiredView(source, 2131363282, "field 'periodStart'");
		target.periodStart = (TextView) finder.castView(view, 2131363282, "field 'periodStart'");
		view = finder.findRequiredView(source, 2131363276, "field 'periodEnd'");
		target.periodEnd = (TextView) finder.castView(view, 2131363276, "field 'periodEnd'");
		view = finder.findRequiredView(source, 2131363161, "field 'noCyclesLogged'");
		target.noCyclesLogged = (TextView) finder.castView(view, 2131363161, "field 'noCyclesLogged'");
		// Each click target gets its own DebouncingOnClickListener, which drops repeated taps in
		// quick succession; doClick calls the matching method on the captured final target.
		view = finder.findRequiredView(source, R.id.add, "method 'onClickAddCycle'");
		view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
			@Override public void doClick(
				android.view.View v
			) {
				target.onClickAddCycle();
			}
		});
		view = finder.findRequiredView(source, 2131362139, "method 'onClickCancelAddCycle'");
		view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
			@Override public void doClick(
				android.view.View v
			) {
				target.onClickCancelAddCycle();
			}
		});
		view = finder.findRequiredView(source, 2131363281, "method 'onClickStartPeriod'");
		view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
			@Override public void doClick(
				android.view.View v
			) {
				target.onClickStartPeriod();
			}
		});
		view = finder.findRequiredView(source, 2131363275, "method 'onClickEndPeriod'");
		view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
			@Override public void doClick(
				android.view.View v
			) {
				target.onClickEndPeriod();
			}
		});
	}

	/**
	 * Only the six view fields are nulled; the click listeners set in inject stay attached to
	 * their views.
	 */
	@Override public void reset(T target) {
		target.toolbar = null;
		target.list = null;
		target.addCycleContainer = null;
		target.periodStart = null;
		target.periodEnd = null;
		target.noCyclesLogged = null;
	}
}
