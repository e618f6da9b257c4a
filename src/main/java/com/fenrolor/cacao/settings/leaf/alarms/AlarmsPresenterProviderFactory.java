/*
 * Provides a Link pairing AlarmsPresenter with AlarmsView by resolving the presenter factory and
 * the view, then delegating construction to AlarmsScreen.ScreenFactory.createPresenter. The module
 * instance is held directly, while the other two inputs stay behind providers until get is called.
 */
package com.fenrolor.cacao.settings.leaf.alarms;

import com.fenrolor.cacao.util.view.Link;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AlarmsPresenterProviderFactory implements Provider<Link<AlarmsScreen.AlarmsPresenter, AlarmsView>> {

	private final AlarmsScreen.ScreenFactory module;
	private final Provider<AlarmsPresenterFactory> presenterFactoryProvider;
	private final Provider<AlarmsView> viewProvider;

	public AlarmsPresenterProviderFactory(
		AlarmsScreen.ScreenFactory module,
		Provider<AlarmsPresenterFactory> presenterFactoryProvider,
		Provider<AlarmsView> viewProvider) {
		this.module = module;
		this.presenterFactoryProvider = presenterFactoryProvider;
		this.viewProvider = viewProvider;
	}

	@Override
	public Link<AlarmsScreen.AlarmsPresenter, AlarmsView> get() {
		// Both providers are resolved on every call, before the module is asked for the link.
		return provideAlarmsPresenter(module, presenterFactoryProvider.get(), viewProvider.get());
	}

	public static AlarmsPresenterProviderFactory create(
		AlarmsScreen.ScreenFactory module,
		Provider<AlarmsPresenterFactory> presenterFactoryProvider,
		Provider<AlarmsView> viewProvider) {
		return new AlarmsPresenterProviderFactory(
			module, presenterFactoryProvider, viewProvider);
	}

	/**
	 * Dagger's checkNotNullFromProvides throws a NullPointerException if the module returns null,
	 * so callers never receive a null link.
	 */
	public static Link<AlarmsScreen.AlarmsPresenter, AlarmsView> provideAlarmsPresenter(AlarmsScreen.ScreenFactory module, AlarmsPresenterFactory presenterFactory, AlarmsView view) {
		return Preconditions.checkNotNullFromProvides(module.createPresenter(presenterFactory, view));
	}
}
