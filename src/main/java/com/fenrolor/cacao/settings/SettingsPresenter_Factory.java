/*
 * Builds settings presenters from nine dependencies: get() resolves each stored provider once and
 * passes the values to newInstance, which calls the SettingsPresenter constructor in a fixed
 * argument order. The constructor and create only store the providers, so nothing is resolved
 * until get(), and each get() produces a new presenter even when the providers return shared
 * objects.
 */
package com.fenrolor.cacao.settings;

import android.content.Context;

import com.fenrolor.cacao.data.repository.HydrationGoalRepository;
import com.fenrolor.cacao.leaf.LeafService;
import com.fenrolor.cacao.model.repository.LeafGoalRepository;
import com.fenrolor.cacao.model.repository.UserRepository;
import com.fenrolor.cacao.spring.model.SpringRepository;
import com.fenrolor.cacao.spring.model.SpringService;

import app.firmware.SyncEventRecorder;
import app.meditation.MeditationRepository2;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Each get() creates a new settings presenter from the providers' current values.
 */
public final class SettingsPresenter_Factory implements Factory<SettingsScreen.SettingsPresenter> {
  private final Provider<Context> contextProvider;
  private final Provider<LeafService> leafServiceProvider;
  private final Provider<UserRepository> userRepositoryProvider;
  private final Provider<LeafGoalRepository> leafGoalRepositoryProvider;
  /**
   * Supplies the MeditationRepository2 that the presenter receives as its goalRepository argument.
   */
  private final Provider<MeditationRepository2> goalRepositoryProvider;
  /**
   * Supplies the SyncEventRecorder that the presenter receives as its leafSyncRepository argument.
   */
  private final Provider<SyncEventRecorder> leafSyncRepositoryProvider;
  private final Provider<SpringRepository> springRepositoryProvider;
  private final Provider<SpringService> springServiceProvider;
  private final Provider<HydrationGoalRepository> hydrationGoalRepositoryProvider;

  /**
   * Stores the providers without checking them; a null provider only fails when get() calls it.
   */
  public SettingsPresenter_Factory(Provider<Context> contextProvider, Provider<LeafService> leafServiceProvider,
      Provider<UserRepository> userRepositoryProvider, Provider<LeafGoalRepository> leafGoalRepositoryProvider,
      Provider<MeditationRepository2> goalRepositoryProvider, Provider<SyncEventRecorder> leafSyncRepositoryProvider,
      Provider<SpringRepository> springRepositoryProvider, Provider<SpringService> springServiceProvider,
      Provider<HydrationGoalRepository> hydrationGoalRepositoryProvider) {
    this.contextProvider = contextProvider;
    this.leafServiceProvider = leafServiceProvider;
    this.userRepositoryProvider = userRepositoryProvider;
    this.leafGoalRepositoryProvider = leafGoalRepositoryProvider;
    this.goalRepositoryProvider = goalRepositoryProvider;
    this.leafSyncRepositoryProvider = leafSyncRepositoryProvider;
    this.springRepositoryProvider = springRepositoryProvider;
    this.springServiceProvider = springServiceProvider;
    this.hydrationGoalRepositoryProvider = hydrationGoalRepositoryProvider;
  }

  @Override
  public SettingsScreen.SettingsPresenter get() {
    // Providers are called in parameter order, context first and the hydration goal repository
    // last, so any side effects of a provider's get() happen in that order.
    return newInstance(contextProvider.get(), leafServiceProvider.get(), userRepositoryProvider.get(),
        leafGoalRepositoryProvider.get(), goalRepositoryProvider.get(), leafSyncRepositoryProvider.get(),
        springRepositoryProvider.get(), springServiceProvider.get(), hydrationGoalRepositoryProvider.get());
  }

  /**
   * Same as the constructor; gives callers a static entry that mirrors newInstance.
   */
  public static SettingsPresenter_Factory create(Provider<Context> contextProvider,
      Provider<LeafService> leafServiceProvider, Provider<UserRepository> userRepositoryProvider,
      Provider<LeafGoalRepository> leafGoalRepositoryProvider, Provider<MeditationRepository2> goalRepositoryProvider,
      Provider<SyncEventRecorder> leafSyncRepositoryProvider, Provider<SpringRepository> springRepositoryProvider,
      Provider<SpringService> springServiceProvider, Provider<HydrationGoalRepository> hydrationGoalRepositoryProvider) {
    return new SettingsPresenter_Factory(contextProvider, leafServiceProvider, userRepositoryProvider,
        leafGoalRepositoryProvider, goalRepositoryProvider, leafSyncRepositoryProvider, springRepositoryProvider,
        springServiceProvider, hydrationGoalRepositoryProvider);
  }

  /**
   * Builds a presenter directly from ready values, for callers that hold the objects rather than
   * providers; get() also goes through here, so both argument lists must follow the constructor's
   * parameter order.
   */
  public static SettingsScreen.SettingsPresenter newInstance(Context context, LeafService leafService,
      UserRepository userRepository, LeafGoalRepository leafGoalRepository, MeditationRepository2 goalRepository,
      SyncEventRecorder leafSyncRepository, SpringRepository springRepository, SpringService springService,
      HydrationGoalRepository hydrationGoalRepository) {
    return new SettingsScreen.SettingsPresenter(context, leafService, userRepository, leafGoalRepository,
        goalRepository, leafSyncRepository, springRepository, springService, hydrationGoalRepository);
  }
}
