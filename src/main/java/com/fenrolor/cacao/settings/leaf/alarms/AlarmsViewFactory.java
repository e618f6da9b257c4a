/*
 * Supplies AlarmsView by resolving a Context and asking AlarmsScreen.ScreenFactory.inflateView for
 * the view, with create as the static entry point for building the provider.
 */
package com.fenrolor.cacao.settings.leaf.alarms;

import android.content.Context;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AlarmsViewFactory implements Provider<AlarmsView> {

	private final AlarmsScreen.ScreenFactory module;
	private final Provider<Context> contextProvider;

	public AlarmsViewFactory(
		AlarmsScreen.ScreenFactory module,
		Provider<Context> contextProvider) {
		this.module = module;
		this.contextProvider = contextProvider;
	}

	@Override
	public AlarmsView get() {
		return provideAlarmsView(module, contextProvider.get());
	}

	public static AlarmsViewFactory create(
		AlarmsScreen.ScreenFactory module,
		Provider<Context> contextProvider) {
		return new AlarmsViewFactory(module, contextProvider);
	}

	/**
	 * checkNotNullFromProvides throws a NullPointerException when inflateView returns null, so
	 * callers never receive a null view.
	 */
	public static AlarmsView provideAlarmsView(AlarmsScreen.ScreenFactory module, Context context) {
		return Preconditions.checkNotNullFromProvides(module.inflateView(context));
	}
}
