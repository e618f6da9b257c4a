/*
 * Binds SettingsView's annotated fields and click handlers to the views of an inflated hierarchy,
 * and unbinds them again. inject looks up each view by id through the ButterKnife Finder and casts
 * it into the matching field of the target. For clickable items it also installs a debouncing
 * listener that forwards to the target's handler method. reset later clears the same fields.
 * SettingsView reaches this class by calling ButterKnife.inject(this) from onFinishInflate, so
 * every field set here stays null until that point.
 */
package com.fenrolor.cacao.settings;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

/**
 * The bound on T lets one injector serve SettingsView and any subclass of it. Because the fields
 * are assigned directly, they must not be private in SettingsView.
 */
public class SettingsView$$ViewInjector<T extends com.fenrolor.cacao.settings.SettingsView> implements ButterKnife.Injector<T> {
	@Override 
	public void inject(ButterKnife.Finder finder, final T target, Object source) {
		// This variable is reused for every lookup; the listeners never read it, they only call
		// methods on target.
		View view;
		// findRequiredView fails with the quoted description when the id is absent, so a layout
		// missing any of these views fails during inflation instead of leaving a null field.
		view = finder.findRequiredView(source, 2131363899, "field 'toolbar'");
		// castView converts the found view to the field's declared type, here Toolbar; the
		// description string only feeds the error message on a type mismatch.
		target.toolbar = finder.castView(view, 2131363899, "field 'toolbar'");
		// When a view carries both a field and a handler, one lookup serves both, so the field and
		// the listener always refer to the same view object.
		view = finder.findRequiredView(source, 2131363730, "field 'syncSettings' and method 'syncSettingsClicked'");
		target.syncSettings = finder.castView(view, 2131363730, "field 'syncSettings'");
		// DebouncingOnClickListener drops clicks that arrive before the main thread's next pass,
		// so a fast double tap on an item reaches the handler once.
		view.setOnClickListener(
			new DebouncingOnClickListener() {
				@Override public void doClick(View view) {
					target.syncSettingsClicked();
				}
			});
		view = finder.findRequiredView(source, 2131363364, "field 'profile' and method 'profileClicked'");
		target.profile = finder.castView(view, 2131363364, "field 'profile'");
		view.setOnClickListener(
			new DebouncingOnClickListener() {
				@Override public void doClick(View view) {
					target.profileClicked();
				}
			});
		// email and deviceContainer get no listener; SettingsView only writes text or child rows
		// into them.
		view = finder.findRequiredView(source, 2131362475, "field 'email'");
		target.email = finder.castView(view, 2131362475, "field 'email'");
		view = finder.findRequiredView(source, 2131362392, "field 'deviceContainer'");
		target.deviceContainer = finder.castView(view, 2131362392, "field 'deviceContainer'");
		view = finder.findRequiredView(source, 2131361886, "field 'activityGoal' and method 'onClickActivityGoal'");
		target.activityGoal = finder.castView(view, 2131361886, "field 'activityGoal'");
		view.setOnClickListener(
			new DebouncingOnClickListener() {
				@Override public void doClick(View view) {
					target.onClickActivityGoal();
				}
			});
		view = finder.findRequiredView(source, 2131363672, "field 'stepsGoal' and method 'onClickStepsGoal'");
		target.stepsGoal = finder.castView(view, 2131363672, "field 'stepsGoal'");
		view.setOnClickListener(
			new DebouncingOnClickListener() {
				@Override public void doClick(View view) {
					target.onClickStepsGoal();
				}
			});
		view = finder.findRequiredView(source, 2131363602, "field 'sleepGoal' and method 'onClickSleepGoal'");
		target.sleepGoal = finder.castView(view, 2131363602, "field 'sleepGoal'");
		view.setOnClickListener(
			new DebouncingOnClickListener() {
				@Override public void doClick(View view) {
					target.onClickSleepGoal();
				}
			});
		view = finder.findRequiredView(source, 2131363064, "field 'meditationGoal' and method 'onClickMeditationGoal'");
		target.meditationGoal = finder.castView(view, 2131363064, "field 'meditationGoal'");
		view.setOnClickListener(
			new DebouncingOnClickListener() {
				@Override public void doClick(View view) {
					target.onClickMeditationGoal();
				}
			});
		view = finder.findRequiredView(source, 2131364157, "field 'waterIntakeGoal' and method 'onClickWaterIntakeGoal'");
		target.waterIntakeGoal = finder.castView(view, 2131364157, "field 'waterIntakeGoal'");
		view.setOnClickListener(
			new DebouncingOnClickListener() {
				@Override public void doClick(View view) {
					target.onClickWaterIntakeGoal();
				}
			});
		view = finder.findRequiredView(source, 2131363366, "field 'programContentSection'");
		target.programContentSection = finder.castView(view, 2131363366, "field 'programContentSection'");
		view = finder.findRequiredView(source, 2131363365, "field 'programContent' and method 'onClickProgramContentClick'");
		target.programContent = finder.castView(view, 2131363365, "field 'programContent'");
		view.setOnClickListener(
			new DebouncingOnClickListener() {
				@Override public void doClick(View view) {
					target.onClickProgramContentClick();
				}
			});
		view = finder.findRequiredView(source, 2131362402, "field 'dietContent' and method 'onClickDietContentClick'");
		target.dietContent = finder.castView(view, 2131362402, "field 'dietContent'");
		view.setOnClickListener(
			new DebouncingOnClickListener() {
				@Override public void doClick(View view) {
					target.onClickDietContentClick();
				}
			});
		view = finder.findRequiredView(source, 2131363689, "field 'subscriptionInfo' and method 'onClickSubscriptionInfoClick'");
		target.subscriptionInfo = finder.castView(view, 2131363689, "field 'subscriptionInfo'");
		view.setOnClickListener(
			new DebouncingOnClickListener() {
				@Override public void doClick(View view) {
					target.onClickSubscriptionInfoClick();
				}
			});
		view = finder.findRequiredView(source, 2131361957, "field 'appVersionValue'");
		target.appVersionValue = finder.castView(view, 2131361957, "field 'appVersionValue'");
		view = finder.findRequiredView(source, 2131363021, "field 'mailSubscription'");
		target.mailSubscription = finder.castView(view, 2131363021, "field 'mailSubscription'");
		view = finder.findRequiredView(source, 2131363589, "field 'signOut' and method 'signOutClicked'");
		target.signOut = finder.castView(view, 2131363589, "field 'signOut'");
		view.setOnClickListener(
			new DebouncingOnClickListener() {
				@Override public void doClick(View view) {
					target.signOutClicked();
				}
			});
		view = finder.findRequiredView(source, 2131363436, "field 'reproductiveHealth' and method 'reproductiveHealthClicked'");
		target.reproductiveHealth = finder.castView(view, 2131363436, "field 'reproductiveHealth'");
		view.setOnClickListener(
			new DebouncingOnClickListener() {
				@Override public void doClick(View view) {
					target.reproductiveHealthClicked();
				}
			});
		// From here on, ids are bound only to handlers. No field keeps these views, so reset has
		// nothing to clear for them.
		view = finder.findRequiredView(source, 2131361920, "method 'addTrackerClicked'");
		view.setOnClickListener(
			new DebouncingOnClickListener() {
				@Override public void doClick(View view) {
					target.addTrackerClicked();
				}
			});
		view = finder.findRequiredView(source, 2131362937, "method 'legalClicked'");
		view.setOnClickListener(
			new DebouncingOnClickListener() {
				@Override public void doClick(View view) {
					target.legalClicked();
				}
			});
		view = finder.findRequiredView(source, 2131363766, "method 'tellFriendsClicked'");
		view.setOnClickListener(
			new DebouncingOnClickListener() {
				@Override public void doClick(View view) {
					target.tellFriendsClicked();
				}
			});
		view = finder.findRequiredView(source, 2131362704, "method 'helpClicked'");
		view.setOnClickListener(
			new DebouncingOnClickListener() {
				@Override public void doClick(View view) {
					target.helpClicked();
				}
			});
		view = finder.findRequiredView(source, 2131362845, "method 'integrationClicked'");
		view.setOnClickListener(
			new DebouncingOnClickListener() {
				@Override public void doClick(View view) {
					target.integrationClicked();
				}
			});
	}

	/**
	 * Nulls each of the eighteen fields that inject assigned, dropping the view references.
	 * Listeners stay attached to the views themselves, and the handler-only views are untouched.
	 * After reset, any SettingsView method that reads one of these fields would hit null.
	 */
	@Override public void reset(T target) {
		target.toolbar = null;
		target.syncSettings = null;
		target.profile = null;
		target.email = null;
		target.deviceContainer = null;
		target.activityGoal = null;
		target.stepsGoal = null;
		target.sleepGoal = null;
		target.meditationGoal = null;
		target.waterIntakeGoal = null;
		target.programContentSection = null;
		target.programContent = null;
		target.dietContent = null;
		target.subscriptionInfo = null;
		target.appVersionValue = null;
		target.mailSubscription = null;
		target.signOut = null;
		target.reproductiveHealth = null;
	}
}
