/*
 * Builds AlarmsScreen.AlarmsPresenter instances for a given leafId by holding four injection
 * Providers and resolving each one only when createPresenter runs. Because providers rather than
 * instances are stored, a leafId known only at call time can be combined with the injected
 * collaborators.
 */
package com.fenrolor.cacao.settings.leaf.alarms;

import android.content.Context;

import com.fenrolor.cacao.leaf.LeafService;
import com.fenrolor.cacao.model.repository.LeafAlarmRepository;
import com.fenrolor.cacao.model.repository.LeafTimerRepository;

import javax.inject.Provider;

public final class AlarmsPresenterFactory {
	private final Provider<Context> contextProvider;
	private final Provider<LeafService> leafServiceProvider;
	private final Provider<LeafTimerRepository> leafTimerRepositoryProvider;
	private final Provider<LeafAlarmRepository> leafAlarmRepositoryProvider;

	public AlarmsPresenterFactory(
		Provider<Context> contextProvider,
		Provider<LeafService> leafServiceProvider,
		Provider<LeafTimerRepository> leafTimerRepositoryProvider,
		Provider<LeafAlarmRepository> leafAlarmRepositoryProvider
	) {
		this.contextProvider = contextProvider;
		this.leafServiceProvider = leafServiceProvider;
		this.leafTimerRepositoryProvider = leafTimerRepositoryProvider;
		this.leafAlarmRepositoryProvider = leafAlarmRepositoryProvider;
	}

	/**
	 * Each call invokes get on all four providers, so every presenter receives whatever those
	 * bindings yield at that moment. The leafId goes first, matching the presenter constructor's
	 * argument order.
	 */
	public AlarmsScreen.AlarmsPresenter createPresenter(long leafId) {
		return new AlarmsScreen.AlarmsPresenter(
			leafId,
			contextProvider.get(),
			leafServiceProvider.get(),
			leafTimerRepositoryProvider.get(),
			leafAlarmRepositoryProvider.get()
		);
	}
}
