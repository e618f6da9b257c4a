/*
 * Binds the views of a PregnancyEditView to its fields, connects four of them to its click
 * handlers, and clears those fields again in reset. For each id, inject looks the view up under
 * source through the Finder, casts it to the field's type and assigns it. Each clickable view also
 * gets a DebouncingOnClickListener that calls the matching method on target.
 * PregnancyEditView.onFinishInflate runs this through ButterKnife.inject(this) before it touches
 * toolbar, so the fields stay null until then.
 */
package com.fenrolor.cacao.fertility.pregnancy.ui;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.fenrolor.cacao.R;

public class PregnancyEditView$$ViewInjector<T extends PregnancyEditView> implements ButterKnife.Injector<T> {
	/**
	 * Every lookup here uses findRequiredView. If the layout lacks any of these ids, inject throws
	 * with the quoted field description instead of leaving that field null.
	 */
	@Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
		View view;
		view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
		target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
		view = finder.findRequiredView(source, R.id.conception_date_value, "field 'conceptionDateValue'");
		target.conceptionDateValue = finder.castView(view, R.id.conception_date_value, "field 'conceptionDateValue'");
		view = finder.findRequiredView(source, R.id.due_date_value, "field 'dueDateValue'");
		target.dueDateValue = finder.castView(view, R.id.due_date_value, "field 'dueDateValue'");
		view = finder.findRequiredView(source, R.id.birth_date_value, "field 'birthDateValue'");
		target.birthDateValue = finder.castView(view, R.id.birth_date_value, "field 'birthDateValue'");
		view = finder.findRequiredView(source, R.id.status_value, "field 'statusValue'");
		target.statusValue = finder.castView(view, R.id.status_value, "field 'statusValue'");
		view = finder.findRequiredView(source, R.id.pregnancy_edit_remove, "field 'deletePregnancy' and method 'onDeletePregnancyClicked'");
		target.deletePregnancy = finder.castView(view, R.id.pregnancy_edit_remove, "field 'deletePregnancy'");
		// DebouncingOnClickListener ignores further clicks until the main thread has run once
		// after the first one. A fast double tap on the remove view therefore reaches
		// onDeletePregnancyClicked once.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override public void doClick(View clickedView) {
				target.onDeletePregnancyClicked();
			}
		});
		// The status row's clicks go to onStatusClicked, which
		// PregnancyEditView.setStatusEnabled(false) can block by making the row unclickable.
		view = finder.findRequiredView(source, R.id.pregnancy_edit_status_container, "field 'statusContainer' and method 'onStatusClicked'");
		target.statusContainer = finder.castView(view, R.id.pregnancy_edit_status_container, "field 'statusContainer'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override public void doClick(View clickedView) {
				target.onStatusClicked();
			}
		});
		view = finder.findRequiredView(source, R.id.pregnancy_edit_due_container, "field 'dueDateContainer' and method 'onDueDateClicked'");
		target.dueDateContainer = finder.castView(view, R.id.pregnancy_edit_due_container, "field 'dueDateContainer'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override public void doClick(View clickedView) {
				target.onDueDateClicked();
			}
		});
		view = finder.findRequiredView(source, R.id.pregnancy_edit_birth_date_container, "field 'birthDateContainer' and method 'onBirthDateClicked'");
		target.birthDateContainer = finder.castView(view, R.id.pregnancy_edit_birth_date_container, "field 'birthDateContainer'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override public void doClick(View clickedView) {
				target.onBirthDateClicked();
			}
		});
		// line is kept as a plain View, so it needs no cast; setBirthDateVisible shows and hides
		// it together with the birth-date row.
		view = finder.findRequiredView(source, R.id.line, "field 'line'");
		target.line = view;
	}

	/**
	 * reset nulls every field that inject assigned. The click listeners stay attached to the views
	 * themselves.
	 */
	@Override public void reset(T target) {
		target.toolbar = null;
		target.conceptionDateValue = null;
		target.dueDateValue = null;
		target.birthDateValue = null;
		target.statusValue = null;
		target.deletePregnancy = null;
		target.statusContainer = null;
		target.dueDateContainer = null;
		target.birthDateContainer = null;
		target.line = null;
	}
}
