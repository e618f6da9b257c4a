/*
 * Supplies AlarmsPresenterFactory through the javax.inject Provider interface, forwarding the same
 * four upstream providers without resolving them. Instances come from the static create method,
 * and get delegates to the static createFactory, which can also be called directly when no
 * provider object is wanted. No provider's get is called here, so resolving Context, LeafService
 * and the two repositories is left to AlarmsPresenterFactory.createPresenter.
 */
package com.fenrolor.cacao.settings.leaf.alarms;

import android.content.Context;

import com.fenrolor.cacao.leaf.LeafService;
import com.fenrolor.cacao.model.repository.LeafAlarmRepository;
import com.fenrolor.cacao.model.repository.LeafTimerRepository;

import javax.inject.Provider;

public final class AlarmsPresenterFactoryProvider implements Provider<AlarmsPresenterFactory> {

	private final Provider<Context> contextProvider;
	private final Provider<LeafService> leafServiceProvider;
	private final Provider<LeafTimerRepository> leafTimerRepositoryProvider;
	private final Provider<LeafAlarmRepository> leafAlarmRepositoryProvider;

	public AlarmsPresenterFactoryProvider(
		Provider<Context> contextProvider,
		Provider<LeafService> leafServiceProvider,
		Provider<LeafTimerRepository> leafTimerRepositoryProvider,
		Provider<LeafAlarmRepository> leafAlarmRepositoryProvider) {
		this.contextProvider = contextProvider;
		this.leafServiceProvider = leafServiceProvider;
		this.leafTimerRepositoryProvider = leafTimerRepositoryProvider;
		this.leafAlarmRepositoryProvider = leafAlarmRepositoryProvider;
	}

	@Override
	public AlarmsPresenterFactory get() {
		return createFactory(
			contextProvider,
			leafServiceProvider,
			leafTimerRepositoryProvider,
			leafAlarmRepositoryProvider
		);
	}

	public static AlarmsPresenterFactory createFactory(
		Provider<Context> contextProvider,
		Provider<LeafService> leafServiceProvider,
		Provider<LeafTimerRepository> leafTimerRepositoryProvider,
		Provider<LeafAlarmRepository> leafAlarmRepositoryProvider) {
		return new AlarmsPresenterFactory(
			contextProvider,
			leafServiceProvider,
			leafTimerRepositoryProvider,
			leafAlarmRepositoryProvider
		);
	}

	/**
	 * Only wraps the providers; nothing is resolved until get and, later, createPresenter run.
	 */
	public static AlarmsPresenterFactoryProvider create(
		Provider<Context> contextProvider,
		Provider<LeafService> leafServiceProvider,
		Provider<LeafTimerRepository> leafTimerRepositoryProvider,
		Provider<LeafAlarmRepository> leafAlarmRepositoryProvider) {
		return new AlarmsPresenterFactoryProvider(
			contextProvider,
			leafServiceProvider,
			leafTimerRepositoryProvider,
			leafAlarmRepositoryProvider
		);
	}
}
